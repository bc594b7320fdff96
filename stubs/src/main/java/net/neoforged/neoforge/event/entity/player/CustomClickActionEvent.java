// Stand-in for NeoForge's CustomClickActionEvent: a custom chat click, as the server receives it.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public class CustomClickActionEvent extends Event {
	private final Identifier id;

	public CustomClickActionEvent(Identifier id) {
		this.id = id;
	}

	public Identifier getId() {
		return id;
	}
}
