/*
 * Resets the shared CaptureSession whenever the client logs out, so a mode such as BURST does not
 * carry past the world it was set in.
 */
package com.jalladex.client;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

public final class ScreenshotCleanup {
	private ScreenshotCleanup() {
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		CaptureSession.reset();
	}
}
