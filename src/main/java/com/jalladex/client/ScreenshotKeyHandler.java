/*
 * Polls the mod's keybinds on each post-phase client tick and turns each press into a capture
 * request or a folder action. Clean, handless and hotbarless presses reach
 * CleanScreenshotScheduler only when no screen is open and no capture is pending. The GUI capture
 * skips the screen check and grabs immediately. Panorama runs synchronously inside a
 * CaptureSession. Burst repeats while its key is held, throttled by nextBurstAtMs, which is the
 * only state this class keeps.
 */
package com.jalladex.client;

import com.jalladex.config.JallaDexConfig;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Handles the mod's keybinds each client tick: clean, handless, hotbarless, GUI,
 * panorama and burst captures, and opening the screenshots folder.
 */
public final class ScreenshotKeyHandler {

    /** Wall-clock millis of the next allowed burst shot (unset until a burst has fired). */
    private static long nextBurstAtMs;

    private ScreenshotKeyHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is polled until a player exists, for example on the title screen.
        if (minecraft.player == null) {
            return;
        }

        // consumeClick takes one queued press per call, so each loop drains every press since the
        // last tick. Presses that arrive while a capture is pending or a screen is open are
        // consumed and dropped, not deferred.
        while (JallaDexClient.CLEAN_SCREENSHOT.consumeClick()) {
            if (minecraft.screen == null && !CleanScreenshotScheduler.isPending()) {
                CleanScreenshotScheduler.scheduleDefault();
            }
        }
        while (JallaDexClient.HANDLESS_SCREENSHOT.consumeClick()) {
            if (minecraft.screen == null && !CleanScreenshotScheduler.isPending()) {
                CleanScreenshotScheduler.scheduleWithChat(CaptureSession.Options.HANDLESS);
            }
        }
        while (JallaDexClient.HOTBARLESS_SCREENSHOT.consumeClick()) {
            if (minecraft.screen == null && !CleanScreenshotScheduler.isPending()) {
                CleanScreenshotScheduler.scheduleWithChat(CaptureSession.Options.HOTBARLESS);
            }
        }
        // Unlike the modes above, this one also runs with a screen open. The callback moves onto
        // the client thread with minecraft.execute before touching chat. It posts the message only
        // when it is non-empty and the toast setting is off.
        while (JallaDexClient.GUI_SCREENSHOT.consumeClick()) {
            if (!CleanScreenshotScheduler.isPending()) {
                CleanScreenshotScheduler.grabImmediate(CaptureSession.Options.GUI,
                        message -> minecraft.execute(() -> {
                            if (!message.getString().isEmpty()
                                    && !ScreenshotFeedback.shouldSuppressChatMessage()) {
                                minecraft.gui.getChat().addClientSystemMessage(message);
                            }
                        }));
            }
        }
        while (JallaDexClient.PANORAMA_SCREENSHOT.consumeClick()) {
            // Needs a loaded level as well as no open screen, because the panorama is grabbed
            // synchronously within this tick.
            if (minecraft.screen == null && minecraft.level != null) {
                takePanorama(minecraft);
            }
        }
        while (JallaDexClient.OPEN_SCREENSHOTS_FOLDER.consumeClick()) {
            openScreenshotsFolder(minecraft);
        }

        handleBurst(minecraft);
    }

    /**
     * Held burst capture: one shot per configured interval while held, skipped while
     * another capture is pending.
     */
    private static void handleBurst(Minecraft minecraft) {
        // Releasing the key, opening a screen, leaving the level or a pending capture all stop the
        // burst for this tick without changing nextBurstAtMs.
        if (!JallaDexClient.BURST_SCREENSHOT.isDown() || minecraft.screen != null
                || minecraft.level == null || CleanScreenshotScheduler.isPending()) {
            return;
        }
        long now = System.currentTimeMillis();
        // nextBurstAtMs starts at 0, so the first held tick fires at once. With an interval of
        // 500, a shot at 1000 sets the next to 1500, a tick at 1450 returns here, and a tick at
        // 1500 fires.
        if (now < nextBurstAtMs) {
            return;
        }
        // The next slot is counted from the current time, not from the previous slot, so a late
        // tick pushes every later shot back.
        nextBurstAtMs = now + JallaDexConfig.BURST_INTERVAL_MS.getAsInt();
        CleanScreenshotScheduler.scheduleQuiet(CaptureSession.Options.BURST);
    }

    private static void openScreenshotsFolder(Minecraft minecraft) {
        // The folder is created first so that it can be opened even before any screenshot exists.
        // The result of mkdirs is ignored.
        File screenshotsDir = new File(minecraft.gameDirectory, "screenshots");
        screenshotsDir.mkdirs();
        Util.getPlatform().openFile(screenshotsDir);
        minecraft.gui.getChat().addClientSystemMessage(
                Component.translatable("jalladex.opened_folder", screenshotsDir.getAbsolutePath()));
    }

    /**
     * Captures a panorama into its own timestamped folder under screenshots/panorama.
     */
    private static void takePanorama(Minecraft minecraft) {
        File panoramaRoot = new File(new File(minecraft.gameDirectory, "screenshots"), "panorama");
        panoramaRoot.mkdirs();
        // Each panorama gets its own folder, named by the current epoch milliseconds.
        File directory = new File(panoramaRoot, Long.toString(System.currentTimeMillis()));
        directory.mkdirs();

        // Set before grabbing so that code reading CaptureSession.current during the grab sees
        // PANORAMA. The finally block resets it even if the grab throws.
        CaptureSession.set(CaptureSession.Options.PANORAMA);
        try {
            Component result = minecraft.grabPanoramixScreenshot(directory);
            // An empty result string is treated as nothing to report, so no chat line is added.
            if (!result.getString().isEmpty()) {
                minecraft.gui.getChat().addClientSystemMessage(
                        Component.translatable("jalladex.panorama_saved", result));
            }
        } finally {
            CaptureSession.reset();
        }
    }
}
