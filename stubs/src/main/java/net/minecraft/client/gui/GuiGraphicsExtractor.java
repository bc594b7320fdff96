// Stand-in for Minecraft's GuiGraphicsExtractor: fills paint into the render target.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class GuiGraphicsExtractor {
	private final RenderTarget target;

	public GuiGraphicsExtractor(RenderTarget target) {
		this.target = target;
	}

	public void fill(int x0, int y0, int x1, int y1, int color) {
		target.paint(x0, y0, x1, y1, color);
	}

	public int guiWidth() {
		return target.width;
	}

	public int guiHeight() {
		return target.height;
	}
}
