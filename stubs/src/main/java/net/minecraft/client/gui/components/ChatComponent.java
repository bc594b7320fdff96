// Stand-in for Minecraft's ChatComponent: keeps and prints each message.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
	public final List<Component> messages = new CopyOnWriteArrayList<>();

	public void addClientSystemMessage(Component message) {
		messages.add(message);
		Minecraft.getInstance().report("chat: " + message.getString());
	}
}
