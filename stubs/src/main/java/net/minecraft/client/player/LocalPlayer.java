// Stand-in for Minecraft's LocalPlayer: where it stands, what it presses, and the sounds it plays.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
	public ClientInput input = new ClientInput();
	public Vec3 position = new Vec3(8.5, 64.0, -3.5);

	public Vec3 position() {
		return position;
	}

	/**
	 * Only reports the call here; Minecraft plays the sound.
	 */
	public void playSound(SoundEvent sound, float volume, float pitch) {
		Minecraft.getInstance().report("sound: " + sound.location() + " " + volume + " " + pitch);
	}
}
