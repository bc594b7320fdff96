// Stand-in for Mojang's RenderTarget: an ARGB pixel buffer that each part of a frame is painted into.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
	/**
	 * Fixed 160×90 in this stub; Minecraft's resizes with the window.
	 */
	public final int width = 160;
	public final int height = 90;
	public final int[] pixels = new int[width * height];

	public void paint(int x0, int y0, int x1, int y1, int argb) {
		int alpha = argb >>> 24;
		for (int y = Math.max(y0, 0); y < Math.min(y1, height); y++) {
			for (int x = Math.max(x0, 0); x < Math.min(x1, width); x++) {
				int old = pixels[y * width + x];
				int mixed = 0xFF000000;
				for (int shift = 0; shift < 24; shift += 8) {
					mixed |= (((argb >> shift & 0xFF) * alpha + (old >> shift & 0xFF) * (255 - alpha)) / 255) << shift;
				}
				pixels[y * width + x] = mixed;
			}
		}
	}
}
