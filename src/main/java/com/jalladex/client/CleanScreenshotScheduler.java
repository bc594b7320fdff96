/*
 * Defers a screenshot to the end of a rendered frame so the HUD can be hidden for it. schedule
 * stores the callback, records the current hideGui option and applies the session preset.
 * HudSuppressionHandler checks isPending while that frame draws. onRenderFramePost then grabs the
 * main render target and restores hideGui; only one capture can wait at a time.
 */
package com.jalladex.client;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

import org.jspecify.annotations.Nullable;

public final class CleanScreenshotScheduler {
	private static boolean pending;
	private static boolean previousHideGui;
	private static boolean hideHudForCapture;

	private static @Nullable Consumer<Component> pendingCallback;

	private CleanScreenshotScheduler() {
	}

	public static boolean isPending() {
		return pending;
	}

	public static void schedule(CaptureSession.Options options, Consumer<Component> callback) {
		Minecraft minecraft = Minecraft.getInstance();
		// A capture that is already waiting wins; later requests are dropped, not queued.
		if (pending) {
			return;
		}
		// Only the gui category may be scheduled without a loaded level.
		if (!"gui".equals(options.category()) && minecraft.level == null) {
			return;
		}
		pending = true;
		pendingCallback = callback;
		hideHudForCapture = options.hideHud();
		// Saved before it is overwritten, so the player's own hide-GUI choice comes back after the
		// shot.
		previousHideGui = minecraft.options.hideGui;
		CaptureSession.set(options);
		if (hideHudForCapture) {
			minecraft.options.hideGui = true;
		}
	}

	public static void scheduleWithChat(CaptureSession.Options options) {
		schedule(options, message -> {
			Minecraft minecraft = Minecraft.getInstance();
			// Chat is touched through execute on the client thread, and an empty message adds
			// nothing.
			minecraft.execute(() -> {
				if (!message.getString().isEmpty()) {
					minecraft.gui.getChat().addClientSystemMessage(message);
				}
			});
		});
	}

	public static void scheduleDefault() {
		scheduleWithChat(CaptureSession.Options.CLEAN);
	}

	public static void scheduleQuiet(CaptureSession.Options options) {
		schedule(options, message -> {});
	}

	/**
	 * Grabs at once without setting pending, so neither hideGui nor the hand and hotbar
	 * suppression apply; only the session preset changes.
	 */
	public static void grabImmediate(CaptureSession.Options options, Consumer<Component> callback) {
		Minecraft minecraft = Minecraft.getInstance();
		CaptureSession.set(options);
		Screenshot.grab(minecraft.gameDirectory, minecraft.getMainRenderTarget(), callback);
	}

	@SubscribeEvent
	public static void onRenderFramePost(RenderFrameEvent.Post event) {
		if (!pending) {
			return;
		}

		Minecraft minecraft = Minecraft.getInstance();
		Consumer<Component> callback = pendingCallback;
		// Cleared before grabbing so an exception inside grab cannot leave the scheduler pending;
		// the finally block restores hideGui in that case too.
		pending = false;
		pendingCallback = null;

		try {
			if (callback != null) {
				Screenshot.grab(minecraft.gameDirectory, minecraft.getMainRenderTarget(), callback);
			}
		} finally {
			if (hideHudForCapture) {
				minecraft.options.hideGui = previousHideGui;
			}
			hideHudForCapture = false;
		}
	}
}
