/*
 * Posts a saved screenshot as image/png to the configured URL off the client thread and reports
 * the outcome in chat. A blank URL skips the upload. Otherwise the file's size must settle first,
 * and the trimmed reply body becomes a clickable link. Any failure becomes a failure message
 * instead of an exception.
 */
package com.jalladex.client.upload;

import com.jalladex.JallaDex;
import com.jalladex.config.JallaDexConfig;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

public final class ScreenshotUploader {
	private ScreenshotUploader() {
	}

	public static void uploadWhenReady(Path screenshot) {
		String url = JallaDexConfig.UPLOAD_URL.get().trim();
		if (url.isEmpty()) {
			return;
		}
		// Runs on the common fork-join pool. upload never throws, so thenAccept always gets a
		// message to pass to the client thread.
		CompletableFuture.supplyAsync(() -> upload(screenshot, url)).thenAccept(message -> {
			Minecraft minecraft = Minecraft.getInstance();
			minecraft.execute(() -> minecraft.gui.getChat().addClientSystemMessage(message));
		});
	}

	private static Component upload(Path screenshot, String url) {
		try {
			waitUntilWritten(screenshot);
			HttpRequest request = HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "image/png")
					.POST(HttpRequest.BodyPublishers.ofFile(screenshot))
					.build();
			HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
			// Integer division keeps only the hundreds digit: 204 gives 2 and passes, while 500
			// gives 5 and throws "HTTP 500", which then appears as the failure reason.
			if (response.statusCode() / 100 != 2) {
				throw new IOException("HTTP " + response.statusCode());
			}
			String link = response.body().trim();
			return Component.translatable("jalladex.upload_success", Component.literal(link)
					.withStyle(style -> style.withClickEvent(new ClickEvent.OpenUrl(URI.create(link)))));
		} catch (Exception exception) {
			JallaDex.LOGGER.warn("Screenshot upload failed", exception);
			String reason = exception.getMessage();
			return Component.translatable("jalladex.upload_failure",
					reason != null && !reason.isBlank() ? reason : exception.getClass().getSimpleName());
		}
	}

	/**
	 * Polls every 100 ms, up to 100 tries, until two reads in a row give the same positive size.
	 * For example, sizes 0, 4096, 8192, 8192 return on the fourth try. A missing file reads as -1
	 * and never counts as settled.
	 */
	private static void waitUntilWritten(Path screenshot) throws Exception {
		long previousSize = -1L;
		for (int attempt = 0; attempt < 100; attempt++) {
			Thread.sleep(100L);
			long size = Files.exists(screenshot) ? Files.size(screenshot) : -1L;
			if (size > 0L && size == previousSize) {
				return;
			}
			previousSize = size;
		}
		throw new IOException("screenshot was not written: " + screenshot.getFileName());
	}
}
