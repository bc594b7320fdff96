/*
 * Keeps one timestamp of the latest local input and answers whether the player counts as idle for
 * interval screenshots. Key, mouse-button and scroll events refresh it through bump, as does
 * per-tick movement, jump or sneak input. isAfk compares its age with the configured pause.
 */
package com.jalladex.client;

import com.jalladex.config.JallaDexConfig;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;

/** Tracks local / client-controlled activity for interval screenshot AFK detection. */
public final class ActivityTracker {
	/**
	 * Starts at class-load time, so the first pause window is measured from when the class loads.
	 */
	private static long lastInputAtMs = System.currentTimeMillis();

	private ActivityTracker() {
	}

	public static void bump() {
		lastInputAtMs = System.currentTimeMillis();
	}

	public static boolean isAfk() {
		int pauseSeconds = JallaDexConfig.INTERVAL_AFK_PAUSE_SECONDS.getAsInt();
		// Zero or a negative setting turns idle detection off.
		if (pauseSeconds <= 0) {
			return false;
		}
		// Example: 120 seconds becomes 120000 ms, so this turns true once no input has arrived for
		// two minutes.
		return System.currentTimeMillis() - lastInputAtMs >= pauseSeconds * 1000L;
	}

	@SubscribeEvent
	public static void onKey(InputEvent.Key event) {
		bump();
	}

	@SubscribeEvent
	public static void onMouse(InputEvent.MouseButton.Post event) {
		bump();
	}

	@SubscribeEvent
	public static void onScroll(InputEvent.MouseScrollingEvent event) {
		bump();
	}

	@SubscribeEvent
	public static void onTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return;
		}
		// Per tick, only held movement, jump or sneak counts; turning the camera with the mouse
		// does not refresh the timestamp.
		if (minecraft.player.input != null
				&& (minecraft.player.input.getMoveVector().x != 0.0F
					|| minecraft.player.input.getMoveVector().y != 0.0F
					|| minecraft.player.input.keyPresses.jump()
					|| minecraft.player.input.keyPresses.shift())) {
			bump();
		}
	}
}
