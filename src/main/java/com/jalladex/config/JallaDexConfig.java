/*
 * Declares the mod's client settings as one NeoForge config spec with four sections: capture,
 * feedback, interval and upload. The field initialisers run top to bottom against one shared
 * builder, so each push and pop decides which section the fields after it land in. Moving a field
 * therefore changes its path in the TOML file.
 */
package com.jalladex.config;

import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class JallaDexConfig {
	/**
	 * This builder is only used during static initialisation. SPEC takes its result once every
	 * value has been defined.
	 */
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	/**
	 * push opens the capture section, which stays open until the pop in front of
	 * PLAY_SHUTTER_SOUND.
	 */
	public static final ModConfigSpec.BooleanValue AUTO_COPY = BUILDER.push("capture")
			.comment("Copy each capture to the clipboard.")
			.define("autoCopy", true);
	/**
	 * Kept as free text with no check against the three modes; readers go through copyMode() to
	 * normalise it.
	 */
	public static final ModConfigSpec.ConfigValue<String> COPY_MODE = BUILDER
			.comment("What is copied: IMAGE, PATH or BOTH.")
			.define("copyMode", "IMAGE");
	public static final ModConfigSpec.BooleanValue ORGANIZE_BY_CATEGORY = BUILDER
			.comment("Save each capture category into its own subfolder.")
			.define("organizeByCategory", false);
	public static final ModConfigSpec.ConfigValue<String> FILENAME_PATTERN = BUILDER
			.comment("File name pattern; placeholders {datetime} {world} {biome} {category}.")
			.define("filenamePattern", "{datetime}");
	public static final ModConfigSpec.IntValue BURST_INTERVAL_MS = BUILDER
			.comment("Milliseconds between burst shots while the burst key is held.")
			.defineInRange("burstIntervalMs", 250, 50, 10000);

	/**
	 * pop closes capture before feedback is pushed, and each later section starts the same way.
	 */
	public static final ModConfigSpec.BooleanValue PLAY_SHUTTER_SOUND = BUILDER.pop().push("feedback")
			.comment("Play a shutter sound on capture.")
			.define("playShutterSound", true);
	public static final ModConfigSpec.BooleanValue SHOW_FLASH = BUILDER
			.comment("Flash the screen on capture.")
			.define("showFlash", true);
	public static final ModConfigSpec.BooleanValue USE_TOAST = BUILDER
			.comment("Show the result as a toast instead of a chat message.")
			.define("useToast", false);

	public static final ModConfigSpec.BooleanValue INTERVAL_ENABLED = BUILDER.pop().push("interval")
			.comment("Take a timelapse screenshot every few minutes.")
			.define("enabled", false);
	public static final ModConfigSpec.IntValue INTERVAL_MINUTES = BUILDER
			.comment("Minutes between timelapse screenshots.")
			.defineInRange("minutes", 5, 1, 1440);
	public static final ModConfigSpec.BooleanValue INTERVAL_HIDE_HUD = BUILDER
			.comment("Hide the HUD in timelapse screenshots.")
			.define("hideHud", true);
	public static final ModConfigSpec.BooleanValue INTERVAL_ONLY_IN_WORLD = BUILDER
			.comment("Only capture while in a world.")
			.define("onlyInWorld", true);
	public static final ModConfigSpec.BooleanValue INTERVAL_ONLY_UNPAUSED = BUILDER
			.comment("Only capture while the game is not paused.")
			.define("onlyUnpaused", true);
	public static final ModConfigSpec.BooleanValue INTERVAL_ONLY_FOCUSED = BUILDER
			.comment("Only capture while the window is focused.")
			.define("onlyFocused", true);
	public static final ModConfigSpec.IntValue INTERVAL_AFK_PAUSE_SECONDS = BUILDER
			.comment("Pause after this many seconds without input (0 = never pause).")
			.defineInRange("afkPauseSeconds", 120, 0, 86400);

	public static final ModConfigSpec.ConfigValue<String> UPLOAD_URL = BUILDER.pop().push("upload")
			.comment("URL that captures are POSTed to for sharing (empty = no upload).")
			.define("url", "");

	/**
	 * The final pop closes upload so the builder is back at the root before build. SPEC must stay
	 * last because statics initialise in source order.
	 */
	public static final ModConfigSpec SPEC = BUILDER.pop().build();

	private JallaDexConfig() {
	}

	/**
	 * Trims and upper-cases the value, so " path" reads as PATH. Locale.ROOT keeps "i" from
	 * becoming a dotted capital under a Turkish default locale. The result is not checked against
	 * IMAGE, PATH or BOTH.
	 */
	public static String copyMode() {
		return COPY_MODE.get().trim().toUpperCase(Locale.ROOT);
	}
}
