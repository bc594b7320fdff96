/*
 * Declares the mod's client keybinds under one shared controls category and connects the client
 * handlers at startup. init must be given the mod event bus. It first calls
 * ScreenshotClipboard.enableGuiAwtIfPossible, then subscribes registerKeyMappings to the mod bus
 * so the category and seven mappings are registered when RegisterKeyMappingsEvent fires. Last, it
 * registers eight handler classes on the NeoForge game bus, so their static @SubscribeEvent
 * methods receive game events. The KeyMapping constants are shared state, and handlers such as
 * ScreenshotKeyHandler poll them every tick.
 */
package com.jalladex.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.jalladex.JallaDex;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only wiring: keybinds and the event handlers of the capture pipeline.
 */
public final class JallaDexClient {

    /**
     * Built in the same mod namespace as CATEGORY, so the full identifier is the mod ID with the
     * path copy_clipboard.
     */
    public static final Identifier COPY_CLICK_ID = Identifier.fromNamespaceAndPath(JallaDex.MOD_ID, "copy_clipboard");

    /**
     * Every mapping below uses this category, and registerKeyMappings registers it before the
     * mappings so they all appear under one controls heading.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath(JallaDex.MOD_ID, "controls"));

    /** F9 — the default Screenshot Share action. */
    public static final KeyMapping CLEAN_SCREENSHOT = new KeyMapping(
            "key.jalladex.clean_screenshot",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F9,
            CATEGORY);

    /**
     * Bound to InputConstants.UNKNOWN by default, so the action can only fire once the player
     * assigns a key. Every mapping below except CLEAN_SCREENSHOT works the same way.
     */
    public static final KeyMapping HANDLESS_SCREENSHOT = new KeyMapping(
            "key.jalladex.handless_screenshot",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    public static final KeyMapping HOTBARLESS_SCREENSHOT = new KeyMapping(
            "key.jalladex.hotbarless_screenshot",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    public static final KeyMapping GUI_SCREENSHOT = new KeyMapping(
            "key.jalladex.gui_screenshot",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    public static final KeyMapping PANORAMA_SCREENSHOT = new KeyMapping(
            "key.jalladex.panorama_screenshot",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    public static final KeyMapping OPEN_SCREENSHOTS_FOLDER = new KeyMapping(
            "key.jalladex.open_folder",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    public static final KeyMapping BURST_SCREENSHOT = new KeyMapping(
            "key.jalladex.burst_screenshot",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY);

    private JallaDexClient() {
    }

    public static void init(IEventBus modEventBus) {
        ScreenshotClipboard.enableGuiAwtIfPossible();
        // Uses the mod bus rather than NeoForge.EVENT_BUS, because RegisterKeyMappingsEvent is
        // fired there during startup. The bus reads the event type from the method reference's
        // parameter.
        modEventBus.addListener(JallaDexClient::registerKeyMappings);
        NeoForge.EVENT_BUS.register(CleanScreenshotScheduler.class);
        NeoForge.EVENT_BUS.register(ScreenshotChatHandler.class);
        NeoForge.EVENT_BUS.register(ScreenshotKeyHandler.class);
        NeoForge.EVENT_BUS.register(IntervalScreenshotHandler.class);
        NeoForge.EVENT_BUS.register(HudSuppressionHandler.class);
        NeoForge.EVENT_BUS.register(ScreenshotCleanup.class);
        NeoForge.EVENT_BUS.register(ScreenshotFeedback.class);
        NeoForge.EVENT_BUS.register(ActivityTracker.class);
    }

    /**
     * Runs when the event fires. A constant left out here would never appear in the controls
     * screen, and its consumeClick would never report a press.
     */
    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(CLEAN_SCREENSHOT);
        event.register(HANDLESS_SCREENSHOT);
        event.register(HOTBARLESS_SCREENSHOT);
        event.register(GUI_SCREENSHOT);
        event.register(PANORAMA_SCREENSHOT);
        event.register(OPEN_SCREENSHOTS_FOLDER);
        event.register(BURST_SCREENSHOT);
    }
}
