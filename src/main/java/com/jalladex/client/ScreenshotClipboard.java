/*
 * Puts screenshots on the system clipboard as an image, as a file path, or both, according to the
 * configured copy mode. The last path and converted image are kept in static fields so the chat
 * link can copy again later; without a stored image it decodes the saved file. Image copies first
 * try command-line clipboard tools on systems other than Windows and macOS, feeding them a
 * temporary PNG, and then AWT. If both routes fail, the first error is reported.
 */
package com.jalladex.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.jalladex.JallaDex;
import com.jalladex.config.JallaDexConfig;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public final class ScreenshotClipboard {
	/**
	 * Thrown when neither a native tool nor the AWT clipboard managed the copy and neither raised
	 * an error.
	 */
	private static final String MISSING_TOOLS =
			"no clipboard backend available (enable GUI AWT or install xclip/wl-clipboard)";

	/**
	 * lastImage outlives each capture, so copying again does not need to decode the file.
	 */
	private static @Nullable Path lastScreenshot;
	private static @Nullable BufferedImage lastImage;

	private ScreenshotClipboard() {
	}

	public static void enableGuiAwtIfPossible() {
		System.setProperty("java.awt.headless", "false");
	}

	public static void setLastScreenshot(Path path) {
		lastScreenshot = path;
	}

	/**
	 * Converts and stores the image before trying the copy, so the chat link can retry after a
	 * failure. Failures are logged and returned as false, not thrown.
	 */
	public static boolean copyFromNativeImage(NativeImage image) {
		BufferedImage buffered = toBufferedImage(image);
		lastImage = buffered;
		try {
			return copyAccordingToMode(buffered, lastScreenshot);
		} catch (Exception exception) {
			JallaDex.LOGGER.warn("Auto-copy screenshot to clipboard failed", exception);
			return false;
		}
	}

	public static void copyLastScreenshot() {
		Minecraft minecraft = Minecraft.getInstance();
		try {
			boolean ok;
			// Prefers the image held in memory; the file is decoded only when no image has been
			// converted yet.
			if (lastImage != null) {
				ok = copyAccordingToMode(lastImage, lastScreenshot);
			} else if (lastScreenshot != null && Files.isRegularFile(lastScreenshot)) {
				copyFromFile(lastScreenshot);
				ok = true;
			} else {
				reportFailure(minecraft, "no screenshot available");
				return;
			}

			if (ok) {
				minecraft.gui.getChat().addClientSystemMessage(Component.translatable("jalladex.copy_success"));
			}
		} catch (Exception exception) {
			JallaDex.LOGGER.warn("Failed to copy screenshot to clipboard", exception);
			reportFailure(minecraft, describe(exception));
		}
	}

	/**
	 * PATH copies the absolute path text and throws when no path is known. BOTH copies the path if
	 * known, then the image. IMAGE or an empty mode copies only the image. Any other mode copies
	 * nothing and returns false.
	 */
	private static boolean copyAccordingToMode(BufferedImage image, @Nullable Path path) throws Exception {
		String mode = JallaDexConfig.copyMode();
		boolean copied = false;

		if ("PATH".equals(mode) || "BOTH".equals(mode)) {
			if (path != null) {
				copyPath(path);
				copied = true;
			} else if ("PATH".equals(mode)) {
				throw new IOException("screenshot path unavailable");
			}
		}

		if ("IMAGE".equals(mode) || "BOTH".equals(mode) || mode.isEmpty()) {
			copyBufferedImage(image);
			copied = true;
		}

		return copied;
	}

	private static void copyPath(Path path) {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.keyboardHandler.setClipboard(path.toAbsolutePath().toString());
	}

	/**
	 * Caches the decoded image so later copies skip reading the file again.
	 */
	private static void copyFromFile(Path path) throws Exception {
		BufferedImage image = ImageIO.read(path.toFile());
		if (image == null) {
			throw new IOException("ImageIO returned null for " + path);
		}
		lastImage = image;
		copyAccordingToMode(image, path);
	}

	private static void copyBufferedImage(BufferedImage image) throws Exception {
		Exception firstFailure = null;

		// The PNG exists only for the native attempt and is deleted in finally, whether that
		// attempt succeeds or not.
		Path tempPng = Files.createTempFile("jalladex-", ".png");
		try {
			ImageIO.write(image, "png", tempPng.toFile());
			if (copyWithNativeTool(tempPng)) {
				return;
			}
		} catch (Exception exception) {
			firstFailure = exception;
			JallaDex.LOGGER.debug("Native clipboard copy failed", exception);
		} finally {
			Files.deleteIfExists(tempPng);
		}

		// AWT runs when the native route returned false or threw; the first exception seen is the
		// one rethrown.
		try {
			if (tryAwt(image)) {
				return;
			}
		} catch (Exception exception) {
			if (firstFailure == null) {
				firstFailure = exception;
			}
			JallaDex.LOGGER.debug("AWT clipboard copy failed", exception);
		}

		if (firstFailure != null) {
			throw firstFailure;
		}
		throw new IOException(MISSING_TOOLS);
	}

	private static boolean tryAwt(BufferedImage image) {
		// Clears the headless property first; if AWT still reports headless, the attempt returns
		// false instead of throwing.
		enableGuiAwtIfPossible();
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		// Drawing onto an RGB image drops the alpha channel.
		BufferedImage opaque = toOpaqueRgb(image);
		Toolkit.getDefaultToolkit()
				.getSystemClipboard()
				.setContents(new ImageTransferable(opaque), null);
		JallaDex.LOGGER.debug("Copied screenshot via AWT clipboard");
		return true;
	}

	private static BufferedImage toBufferedImage(NativeImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		// Pixels are copied row by row, with a scan width equal to the image width, into an ARGB
		// buffer of the same size.
		buffered.setRGB(0, 0, width, height, image.getPixels(), 0, width);
		return buffered;
	}

	private static BufferedImage toOpaqueRgb(BufferedImage source) {
		if (source.getType() == BufferedImage.TYPE_INT_RGB) {
			return source;
		}
		BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = rgb.createGraphics();
		graphics.drawImage(source, 0, 0, null);
		graphics.dispose();
		return rgb;
	}

	private static boolean copyWithNativeTool(Path path) {
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		// Windows and macOS skip the tools and go straight to AWT.
		if (os.contains("win") || os.contains("mac")) {
			return false;
		}

		// Candidates are tried in the order wl-copy, xclip, copyq, and the first command that
		// succeeds ends the loop.
		List<String[]> candidates = new ArrayList<>();
		String wlCopy = resolveCommand("wl-copy");
		if (wlCopy != null) {
			candidates.add(new String[] { wlCopy, "-t", "image/png" });
		}
		String xclip = resolveCommand("xclip");
		if (xclip != null) {
			candidates.add(new String[] { xclip, "-selection", "clipboard", "-t", "image/png", "-i" });
		}
		String copyq = resolveCommand("copyq");
		if (copyq != null) {
			candidates.add(new String[] { copyq, "write", "image/png", "-" });
		}

		byte[] pngBytes;
		try {
			// Read once and reused for each candidate.
			pngBytes = Files.readAllBytes(path);
		} catch (IOException exception) {
			JallaDex.LOGGER.debug("Failed to read PNG for native clipboard", exception);
			return false;
		}

		for (String[] command : candidates) {
			if (runClipboardCommand(pngBytes, command)) {
				// After a successful copyq write, select 0 is run so that the written item becomes
				// the clipboard content.
				if (command[0].endsWith("copyq") && "write".equals(command[1])) {
					runSimpleCommand(command[0], "select", "0");
				}
				JallaDex.LOGGER.debug("Copied screenshot via {}", command[0]);
				return true;
			}
		}
		return false;
	}

	private static @Nullable String resolveCommand(String command) {
		// Common binary directories are checked first. Only when none of them holds an executable
		// is the shell's command -v asked, with a two-second limit; a timeout, a nonzero exit or
		// empty output means not found.
		for (Path candidate : new Path[] {
				Path.of("/usr/bin", command),
				Path.of("/usr/local/bin", command),
				Path.of("/bin", command)
		}) {
			if (Files.isExecutable(candidate)) {
				return candidate.toString();
			}
		}

		try {
			Process process = new ProcessBuilder("sh", "-c", "command -v " + command)
					.redirectErrorStream(true)
					.start();
			if (!process.waitFor(2, TimeUnit.SECONDS) || process.exitValue() != 0) {
				return null;
			}
			String resolved = new String(process.getInputStream().readAllBytes()).strip();
			return resolved.isEmpty() ? null : resolved;
		} catch (Exception ignored) {
			return null;
		}
	}

	private static boolean runClipboardCommand(byte[] pngBytes, String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Closing stdin after the write lets the tool see the end of its input.
			try (OutputStream out = process.getOutputStream()) {
				out.write(pngBytes);
			}

			boolean finished = process.waitFor(5, TimeUnit.SECONDS);
			if (!finished) {
				// An xclip still running after five seconds counts as success and is left running;
				// other tools are killed and count as failure.
				if (command[0].contains("xclip")) {
					return true;
				}
				process.destroyForcibly();
				return false;
			}

			if (process.exitValue() == 0) {
				return true;
			}

			// On a nonzero exit the merged output is logged after a dash, when there is any.
			String output = new String(process.getInputStream().readAllBytes()).strip();
			JallaDex.LOGGER.debug(
					"Clipboard command failed ({}): {}{}",
					process.exitValue(),
					String.join(" ", command),
					output.isEmpty() ? "" : " \u2014 " + output);
			return false;
		} catch (Exception exception) {
			JallaDex.LOGGER.debug("Native clipboard command failed: {}", String.join(" ", command), exception);
			return false;
		}
	}

	private static void runSimpleCommand(String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Waits up to three seconds and ignores the outcome.
			process.waitFor(3, TimeUnit.SECONDS);
		} catch (Exception ignored) {
			// best-effort
		}
	}

	private static void reportFailure(Minecraft minecraft, String reason) {
		minecraft.gui.getChat().addClientSystemMessage(Component.translatable(
				"jalladex.copy_failure",
				reason));
	}

	/**
	 * Falls back to the exception's class name when its message is null or blank.
	 */
	private static String describe(Exception exception) {
		String message = exception.getMessage();
		if (message != null && !message.isBlank()) {
			return message;
		}
		return exception.getClass().getSimpleName();
	}

	/**
	 * Offers only the standard image flavor; asking for any other flavor throws
	 * UnsupportedFlavorException.
	 */
	private record ImageTransferable(Image image) implements Transferable {
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.imageFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}
	}
}
