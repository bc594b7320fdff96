// Stand-in for Mojang's NativeImage: ARGB pixels that can be written as a PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public record NativeImage(int getWidth, int getHeight, int[] getPixels) {
	public void writeToFile(File file) throws IOException {
		BufferedImage image = new BufferedImage(getWidth, getHeight, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, getWidth, getHeight, getPixels, 0, getWidth);
		ImageIO.write(image, "png", file);
	}
}
