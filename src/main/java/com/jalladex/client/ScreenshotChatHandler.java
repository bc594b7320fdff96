/*
 * Reacts to each game screenshot, using the current capture preset to decide where the file goes
 * and whether it is copied to the clipboard or uploaded. It also sets the chat message that
 * replaces the default one. The copy link in that message sends a custom click, which this handler
 * answers by copying the last screenshot again. Afterwards the preset is reset to MANUAL, except
 * for panorama.
 */
package com.jalladex.client;

import com.jalladex.client.upload.ScreenshotUploader;
import com.jalladex.config.JallaDexConfig;

import java.io.File;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenshotEvent;
import net.neoforged.neoforge.event.entity.player.CustomClickActionEvent;

public final class ScreenshotChatHandler {
	private ScreenshotChatHandler() {
	}

	@SubscribeEvent
	public static void onScreenshot(ScreenshotEvent event) {
		CaptureSession.Options options = CaptureSession.current();
		try {
			// The target file is replaced with the resolved one and read back, so every step below
			// uses the resolved path.
			event.setScreenshotFile(ScreenshotPathResolver.resolveTarget(event.getScreenshotFile()));
			File screenshotFile = event.getScreenshotFile();

			// Recorded before copying because the clipboard's path mode reads this stored path.
			ScreenshotClipboard.setLastScreenshot(screenshotFile.toPath());

			boolean copied = false;
			// Copying needs both the preset and the AUTO_COPY config to allow it.
			boolean allowCopy = options.autoCopy() && JallaDexConfig.AUTO_COPY.getAsBoolean();
			if (allowCopy) {
				copied = ScreenshotClipboard.copyFromNativeImage(event.getImage());
			}

			if (options.showChat()
					&& !"timelapse".equals(options.category())
					&& !"burst".equals(options.category())) {
				ScreenshotUploader.uploadWhenReady(screenshotFile.toPath());
			}

			Component message = options.showChat()
					? buildSavedMessage(screenshotFile, copied)
					: Component.empty();

			ScreenshotFeedback.onCaptured(message);

			// With chat off or suppressed by ScreenshotFeedback, the result message is replaced
			// with an empty component.
			if (!options.showChat() || ScreenshotFeedback.shouldSuppressChatMessage()) {
				event.setResultMessage(Component.empty());
				return;
			}

			event.setResultMessage(message);
		} finally {
			// Identity check: the PANORAMA preset stays active so later screenshots keep it. Every
			// other preset falls back to MANUAL, even when handling throws.
			if (options != CaptureSession.Options.PANORAMA) {
				CaptureSession.reset();
			}
		}
	}

	@SubscribeEvent
	public static void onCustomClick(CustomClickActionEvent event) {
		if (JallaDexClient.COPY_CLICK_ID.equals(event.getId())) {
			// The copy runs on the client thread, where it also adds its chat feedback.
			Minecraft.getInstance().execute(ScreenshotClipboard::copyLastScreenshot);
		}
	}

	/**
	 * Builds the saved-file text with a clickable link. The wording switches when auto-copy
	 * already succeeded, and hovering shows the file name.
	 */
	public static Component buildSavedMessage(File screenshotFile, boolean copied) {
		MutableComponent copyLink = Component.translatable(copied
						? "jalladex.copy_again"
						: "jalladex.copy_link")
				.withStyle(style -> style.withColor(ChatFormatting.AQUA)
						.withUnderlined(true)
						.withClickEvent(new ClickEvent.Custom(JallaDexClient.COPY_CLICK_ID, Optional.empty()))
						.withHoverEvent(new HoverEvent.ShowText(Component.translatable("jalladex.copy_hover")
								.append(Component.literal("\n"))
								.append(Component.literal(screenshotFile.getName()).withStyle(ChatFormatting.GRAY)))));

		String key = copied ? "jalladex.saved_copied" : "jalladex.saved";
		return Component.translatable(key, copyLink);
	}
}
