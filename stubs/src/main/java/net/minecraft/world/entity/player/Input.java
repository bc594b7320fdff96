// Stand-in for Minecraft's Input: the movement keys held this tick.
package net.minecraft.world.entity.player;

public record Input(boolean jump, boolean shift) {
}
