/*
 * Chooses the file a capture is written to, given the path vanilla would use. resolveTarget takes
 * the category from the active CaptureSession and picks a directory: vanilla's parent, or
 * gameDirectory/screenshots, plus a sanitized category subfolder when that is configured. It then
 * expands the placeholders in the configured pattern, finds a free name, and creates the empty
 * file to reserve it. sanitize is applied to the world and biome values, to the subfolder and to
 * the final name.
 */
package com.jalladex.client;

import com.jalladex.JallaDex;
import com.jalladex.config.JallaDexConfig;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.Util;
import net.minecraft.world.level.biome.Biome;

import org.jspecify.annotations.Nullable;

/**
 * Resolves the file a capture is saved to: the configured filename pattern, with an
 * optional per-category subfolder, made unique within its directory.
 */
public final class ScreenshotPathResolver {

    private ScreenshotPathResolver() {
    }

    public static File resolveTarget(File vanillaTarget) {
        Minecraft minecraft = Minecraft.getInstance();
        CaptureSession.Options options = CaptureSession.current();

        // Falls back to the standard screenshots folder when the vanilla target has no parent.
        File screenshotsRoot = vanillaTarget.getParentFile();
        if (screenshotsRoot == null) {
            screenshotsRoot = new File(minecraft.gameDirectory, "screenshots");
        }

        File directory = screenshotsRoot;
        if (JallaDexConfig.ORGANIZE_BY_CATEGORY.getAsBoolean()) {
            directory = new File(screenshotsRoot, sanitize(options.category()));
        }
        directory.mkdirs();

        String baseName = applyPattern(JallaDexConfig.FILENAME_PATTERN.get(), options.category());
        File target = uniqueFile(directory, baseName);
        try {
            // Creating the file reserves the name, so a following capture finds it in use and gets
            // a suffix. A failure is only logged at debug level, and the path is still returned.
            target.createNewFile();
        } catch (IOException exception) {
            JallaDex.LOGGER.debug("Could not reserve {}", target, exception);
        }
        return target;
    }

    private static String applyPattern(String pattern, String category) {
        Minecraft minecraft = Minecraft.getInstance();
        String datetime = Util.getFilenameFormattedDateTime();
        String world = worldName(minecraft);
        String biome = biomeName(minecraft);

        // Replacement is literal. For example, "{world}-{biome}" with the world "My World" in a
        // plains biome becomes "My_World-plains" and then "My_World-plains.png". An unknown
        // placeholder stays as typed, since sanitize keeps braces.
        String name = pattern
                .replace("{datetime}", datetime)
                .replace("{world}", world)
                .replace("{biome}", biome)
                .replace("{category}", category);
        name = sanitize(name);
        if (name.isBlank()) {
            name = datetime;
        }
        // The check ignores case, so "shot.PNG" keeps its extension, while "shot" becomes
        // "shot.png".
        if (!name.toLowerCase(Locale.ROOT).endsWith(".png")) {
            name += ".png";
        }
        return name;
    }

    private static String worldName(Minecraft minecraft) {
        // The integrated server's level name takes precedence over the server-list entry. When
        // neither is present, "world" is used.
        if (minecraft.getSingleplayerServer() != null) {
            return sanitize(minecraft.getSingleplayerServer().getWorldData().getLevelName());
        }
        if (minecraft.getCurrentServer() != null && minecraft.getCurrentServer().name != null) {
            return sanitize(minecraft.getCurrentServer().name);
        }
        return "world";
    }

    private static String biomeName(Minecraft minecraft) {
        if (minecraft.level == null || minecraft.player == null) {
            return "unknown";
        }
        // Looks up the biome at the player's block position and keeps only the key path, so
        // minecraft:plains yields "plains". A holder without a key yields "unknown".
        Holder<Biome> biome = minecraft.level.getBiome(BlockPos.containing(minecraft.player.position()));
        return sanitize(biome.unwrapKey()
                .map(key -> key.identifier().getPath())
                .orElse("unknown"));
    }

    /**
     * If "shot.png" is taken, this tries "shot_2.png", then "shot_3.png", and so on. Because dot
     * must be above 0, ".hidden" is treated as having no extension and becomes ".hidden_2".
     */
    private static File uniqueFile(File directory, String fileName) {
        File candidate = new File(directory, fileName);
        if (!candidate.exists()) {
            return candidate;
        }
        String base = fileName;
        String extension = "";
        int dot = fileName.lastIndexOf('.');
        if (dot > 0) {
            base = fileName.substring(0, dot);
            extension = fileName.substring(dot);
        }
        int suffix = 2;
        while (true) {
            File next = new File(directory, base + "_" + suffix + extension);
            if (!next.exists()) {
                return next;
            }
            suffix++;
        }
    }

    /**
     * Null or blank input gives "unknown". Otherwise each run of the listed characters or
     * whitespace becomes a single underscore, so "My  World:1" becomes "My_World_1".
     */
    private static String sanitize(@Nullable String input) {
        if (input == null || input.isBlank()) {
            return "unknown";
        }
        return input.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
    }
}
