// Stand-in for Minecraft's ToastManager: toasts are printed by SystemToast.
package net.minecraft.client.gui.components.toasts;

public class ToastManager {
}
