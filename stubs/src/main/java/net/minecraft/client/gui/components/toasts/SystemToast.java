// Stand-in for Minecraft's SystemToast: prints the toast it is given.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class SystemToast {
	/**
	 * Shows nothing; Minecraft adds the toast to the manager.
	 */
	public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
		Minecraft.getInstance().report("toast: " + title.getString() + " | " + message.getString());
	}

	public record SystemToastId(long displayTime) {
	}
}
