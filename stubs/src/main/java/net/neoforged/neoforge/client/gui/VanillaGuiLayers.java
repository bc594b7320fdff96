// Stand-in for NeoForge's VanillaGuiLayers; ALL is the order the host paints them in.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Holds only thirteen layers; NeoForge also has others, such as the boss overlay and debug
 * overlay.
 */
public final class VanillaGuiLayers {
	public static final Identifier CROSSHAIR = id("crosshair");
	public static final Identifier HOTBAR = id("hotbar");
	public static final Identifier PLAYER_HEALTH = id("player_health");
	public static final Identifier ARMOR_LEVEL = id("armor_level");
	public static final Identifier FOOD_LEVEL = id("food_level");
	public static final Identifier VEHICLE_HEALTH = id("vehicle_health");
	public static final Identifier AIR_LEVEL = id("air_level");
	public static final Identifier EXPERIENCE_LEVEL = id("experience_level");
	public static final Identifier CONTEXTUAL_INFO_BAR = id("contextual_info_bar");
	public static final Identifier CONTEXTUAL_INFO_BAR_BACKGROUND = id("contextual_info_bar_background");
	public static final Identifier SELECTED_ITEM_NAME = id("selected_item_name");
	public static final Identifier SPECTATOR_TOOLTIP = id("spectator_tooltip");
	public static final Identifier CHAT = id("chat");
	public static final List<Identifier> ALL = List.of(CROSSHAIR, HOTBAR, PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL,
			VEHICLE_HEALTH, AIR_LEVEL, EXPERIENCE_LEVEL, CONTEXTUAL_INFO_BAR, CONTEXTUAL_INFO_BAR_BACKGROUND,
			SELECTED_ITEM_NAME, SPECTATOR_TOOLTIP, CHAT);

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("minecraft", path);
	}
}
