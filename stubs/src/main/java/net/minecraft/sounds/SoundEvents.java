// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final Holder<SoundEvent> UI_BUTTON_CLICK = new Holder<>(
			new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "ui.button.click")), Optional.empty());
}
