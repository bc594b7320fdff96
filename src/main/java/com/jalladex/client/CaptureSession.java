/*
 * Holds the one capture preset currently in effect. The scheduler sets it, the HUD suppression
 * reads it while a frame renders, and the screenshot handler reads it and then resets it to
 * MANUAL.
 */
package com.jalladex.client;

public final class CaptureSession {
	/**
	 * A preset sets whether a chat message and upload follow (showChat), whether the image is
	 * auto-copied, which HUD parts are hidden, and a category string that the handlers compare
	 * against.
	 */
	public record Options(
			boolean showChat,
			boolean autoCopy,
			boolean hideHud,
			boolean hideHand,
			boolean hideHotbar,
			String category) {
		public static final Options MANUAL = new Options(true, true, false, false, false, "manual");
		public static final Options CLEAN = new Options(true, true, true, false, false, "clean");
		public static final Options HANDLESS = new Options(true, true, false, true, false, "manual");
		public static final Options HOTBARLESS = new Options(true, true, false, false, true, "manual");
		public static final Options INTERVAL = new Options(false, false, true, false, false, "timelapse");
		public static final Options GUI = new Options(true, true, false, false, false, "gui");
		public static final Options PANORAMA = new Options(true, true, true, false, false, "panorama");
		public static final Options BURST = new Options(false, true, true, false, false, "burst");
	}

	private static Options active = Options.MANUAL;

	private CaptureSession() {
	}

	public static Options current() {
		return active;
	}

	public static void set(Options options) {
		active = options;
	}

	public static void reset() {
		active = Options.MANUAL;
	}
}
