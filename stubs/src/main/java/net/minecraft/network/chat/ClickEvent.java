// Stand-in for Minecraft's ClickEvent.
package net.minecraft.network.chat;

import java.net.URI;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface ClickEvent {
	record OpenUrl(URI uri) implements ClickEvent {
	}

	record Custom(Identifier id, Optional<?> payload) implements ClickEvent {
	}
}
