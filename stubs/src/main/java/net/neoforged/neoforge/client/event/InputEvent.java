// Stand-in for NeoForge's InputEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * These events carry no keys, buttons or scroll amounts.
 */
public abstract class InputEvent extends Event {
	public static class Key extends InputEvent {
	}

	public static class MouseScrollingEvent extends InputEvent {
	}

	public abstract static class MouseButton extends InputEvent {
		public static class Post extends MouseButton {
		}
	}
}
