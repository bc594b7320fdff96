// Stand-in for NeoForge's ScreenshotEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ScreenshotEvent extends Event implements ICancellableEvent {
	private final NativeImage image;
	private File screenshotFile;
	private Component resultMessage;

	public ScreenshotEvent(NativeImage image, File screenshotFile) {
		this.image = image;
		this.screenshotFile = screenshotFile;
	}

	public NativeImage getImage() {
		return image;
	}

	public File getScreenshotFile() {
		return screenshotFile;
	}

	public void setScreenshotFile(File screenshotFile) {
		this.screenshotFile = screenshotFile;
	}

	public Component getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(Component resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * Always this fixed text here; NeoForge gives the result message instead when one is set.
	 */
	public Component getCancelMessage() {
		return Component.literal("Screenshot canceled");
	}
}
