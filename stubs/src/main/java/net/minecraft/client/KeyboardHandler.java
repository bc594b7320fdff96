// Stand-in for Minecraft's KeyboardHandler: keeps and prints the text clipboard.
package net.minecraft.client;

public class KeyboardHandler {
	public String clipboard = "";

	/**
	 * Never reaches the system clipboard, unlike Minecraft's.
	 */
	public void setClipboard(String text) {
		clipboard = text;
		Minecraft.getInstance().report("clipboard: " + text);
	}
}
