// Stand-in for Minecraft's ServerData: a multiplayer server's entry.
package net.minecraft.client.multiplayer;

public class ServerData {
	public String name;
}
