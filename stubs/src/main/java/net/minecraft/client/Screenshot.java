// Stand-in for Minecraft's Screenshot with NeoForge's hook: names the file, posts ScreenshotEvent, writes the PNG off the client thread.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.neoforged.neoforge.client.event.ScreenshotEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike Minecraft, which writes screenshots on its shared IO pool, each shot here starts its own
 * thread. The pixels are cloned from an array rather than read back from the GPU.
 */
public class Screenshot {
	public static void grab(File gameDirectory, RenderTarget target, Consumer<Component> callback) {
		grab(gameDirectory, null, target, callback);
	}

	static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> callback) {
		NativeImage image = new NativeImage(target.width, target.height, target.pixels.clone());
		File directory = new File(gameDirectory, "screenshots");
		directory.mkdirs();
		File file = new File(directory, name != null ? name : Util.getFilenameFormattedDateTime() + ".png");
		for (int i = 2; name == null && file.exists(); i++) {
			file = new File(directory, Util.getFilenameFormattedDateTime() + "_" + i + ".png");
		}
		ScreenshotEvent event = NeoForge.EVENT_BUS.post(new ScreenshotEvent(image, file));
		if (event.isCanceled()) {
			callback.accept(event.getCancelMessage());
			return;
		}
		new Thread(() -> {
			try {
				image.writeToFile(event.getScreenshotFile());
				Minecraft.getInstance().report("file: " + event.getScreenshotFile());
				callback.accept(event.getResultMessage() != null ? event.getResultMessage()
						: Component.translatable("screenshot.success", Component.literal(event.getScreenshotFile().getName())));
			} catch (Exception exception) {
				callback.accept(Component.translatable("screenshot.failure", exception.getMessage()));
			}
		}, "Screenshot IO").start();
	}
}
