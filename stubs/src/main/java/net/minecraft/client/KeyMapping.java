// Stand-in for Minecraft's KeyMapping: counts clicks and keeps the held state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike Minecraft's, setDown here also counts a press as a click and posts InputEvent.Key.
 */
public class KeyMapping {
	private final String name;
	private int clickCount;
	private boolean down;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
		if (down) {
			clickCount++;
		}
		NeoForge.EVENT_BUS.post(new InputEvent.Key());
	}

	public record Category(Identifier id) {
	}
}
