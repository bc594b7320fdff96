/*
 * Cancels rendering of the hand and of selected HUD layers while a scheduled capture is pending,
 * as the current capture preset asks. Both handlers do nothing unless
 * CleanScreenshotScheduler.isPending is true, so ordinary frames are untouched.
 */
package com.jalladex.client;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public final class HudSuppressionHandler {
	/**
	 * Layers dropped for hotbar-less shots: the hotbar itself plus the bars, levels and labels
	 * drawn around it.
	 */
	private static final Set<Identifier> HOTBAR_LAYERS = Set.of(
			VanillaGuiLayers.HOTBAR,
			VanillaGuiLayers.PLAYER_HEALTH,
			VanillaGuiLayers.ARMOR_LEVEL,
			VanillaGuiLayers.FOOD_LEVEL,
			VanillaGuiLayers.VEHICLE_HEALTH,
			VanillaGuiLayers.AIR_LEVEL,
			VanillaGuiLayers.EXPERIENCE_LEVEL,
			VanillaGuiLayers.CONTEXTUAL_INFO_BAR,
			VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND,
			VanillaGuiLayers.SELECTED_ITEM_NAME,
			VanillaGuiLayers.SPECTATOR_TOOLTIP);

	private HudSuppressionHandler() {
	}

	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		if (CleanScreenshotScheduler.isPending() && CaptureSession.current().hideHand()) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onGuiLayer(RenderGuiLayerEvent.Pre event) {
		if (!CleanScreenshotScheduler.isPending()) {
			return;
		}
		CaptureSession.Options options = CaptureSession.current();
		// Layers outside this set, such as chat, keep drawing; hiding all of them is left to the
		// hideGui option the scheduler sets.
		if (options.hideHotbar() && HOTBAR_LAYERS.contains(event.getName())) {
			event.setCanceled(true);
		}
	}
}
