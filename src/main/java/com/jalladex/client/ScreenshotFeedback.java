package com.jalladex.client;

import com.jalladex.config.JallaDexConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * "It worked" feedback for a capture: the GUI flash pulse, the shutter sound, and
 * an optional system toast carrying the result message. The flash is drawn with
 * {@code guiGraphics.fill} directly.
 */
public final class ScreenshotFeedback {

    private static final SystemToast.SystemToastId TOAST_ID = new SystemToast.SystemToastId(2500L);

    /**
     * Frames left in the flash. It is set to 4 on capture and decremented once per GUI render, so
     * the flash lasts four rendered frames, not four ticks.
     */
    private static int flashTicksRemaining;

    private ScreenshotFeedback() {
    }

    public static void onCaptured(Component message) {
        Minecraft minecraft = Minecraft.getInstance();
        // The sound is played through the player, so it is skipped when no player exists.
        if (JallaDexConfig.PLAY_SHUTTER_SOUND.getAsBoolean() && minecraft.player != null) {
            minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.4F, 1.6F);
        }
        if (JallaDexConfig.SHOW_FLASH.getAsBoolean()) {
            flashTicksRemaining = 4;
        }
        // Empty messages get no toast. Repeated captures update the one toast under TOAST_ID
        // instead of stacking new ones.
        if (JallaDexConfig.USE_TOAST.getAsBoolean() && message != null && !message.getString().isEmpty()) {
            SystemToast.addOrUpdate(minecraft.getToastManager(), TOAST_ID,
                    Component.translatable("jalladex.toast.title"), message);
        }
    }

    /** True when the config asks for the result toast instead of the chat echo. */
    public static boolean shouldSuppressChatMessage() {
        return JallaDexConfig.USE_TOAST.getAsBoolean();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (flashTicksRemaining <= 0) {
            return;
        }
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        // The alpha fades linearly over 255: 4 gives 180, 3 gives 135, 2 gives 90 and 1 gives 45.
        // The RGB bits stay white.
        float strength = flashTicksRemaining / 4.0F;
        int alpha = (int) (strength * 180.0F);
        int color = (alpha << 24) | 0xFFFFFF;
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), color);
        flashTicksRemaining--;
    }
}
