/*
 * Takes periodic timelapse screenshots from the client tick. A single deadline in nextCaptureAtMs
 * drives it: zero means unarmed, and the first enabled tick arms it one interval ahead. Each tick
 * that finds the deadline reached either schedules a quiet capture through
 * CleanScreenshotScheduler or postpones it when a condition blocks the capture.
 */
package com.jalladex.client;

import com.jalladex.config.JallaDexConfig;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class IntervalScreenshotHandler {
	private static long nextCaptureAtMs;

	private IntervalScreenshotHandler() {
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		if (!JallaDexConfig.INTERVAL_ENABLED.getAsBoolean()) {
			// Disarming here means that after re-enabling, the first shot waits a full interval.
			nextCaptureAtMs = 0L;
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		long now = System.currentTimeMillis();
		// Example: 5 minutes gives 300000 ms between captures.
		long intervalMs = JallaDexConfig.INTERVAL_MINUTES.getAsInt() * 60_000L;

		if (nextCaptureAtMs == 0L) {
			nextCaptureAtMs = now + intervalMs;
			return;
		}

		if (now < nextCaptureAtMs) {
			return;
		}

		if (!canCapture(minecraft)) {
			// Blocked by the world, pause, focus, idle or open-screen checks: retry in 5 seconds
			// rather than waiting a whole interval.
			nextCaptureAtMs = now + 5_000L;
			return;
		}

		if (CleanScreenshotScheduler.isPending()) {
			// Another capture is still waiting for its frame, so retry after one second.
			nextCaptureAtMs = now + 1_000L;
			return;
		}

		// Copies the INTERVAL preset's category but takes hideHud from config; chat and auto-copy
		// stay off.
		CaptureSession.Options options = new CaptureSession.Options(
				false,
				false,
				JallaDexConfig.INTERVAL_HIDE_HUD.getAsBoolean(),
				false,
				false,
				CaptureSession.Options.INTERVAL.category());

		CleanScreenshotScheduler.scheduleQuiet(options);
		nextCaptureAtMs = now + intervalMs;
	}

	private static boolean canCapture(Minecraft minecraft) {
		if (JallaDexConfig.INTERVAL_ONLY_IN_WORLD.getAsBoolean()
				&& (minecraft.level == null || minecraft.player == null)) {
			return false;
		}
		if (JallaDexConfig.INTERVAL_ONLY_UNPAUSED.getAsBoolean() && minecraft.isPaused()) {
			return false;
		}
		if (JallaDexConfig.INTERVAL_ONLY_FOCUSED.getAsBoolean() && !minecraft.isWindowActive()) {
			return false;
		}
		if (ActivityTracker.isAfk()) {
			return false;
		}
		return minecraft.screen == null;
	}
}
