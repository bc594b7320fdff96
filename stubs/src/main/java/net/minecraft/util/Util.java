// Stand-in for Minecraft's Util: the file-name date and the platform's "open file".
package net.minecraft.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.client.Minecraft;

public final class Util {
	public static String getFilenameFormattedDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
	}

	public static OS getPlatform() {
		return OS.UNKNOWN;
	}

	public enum OS {
		UNKNOWN;

		/**
		 * Only reports the file here; Minecraft has the system open it.
		 */
		public void openFile(File file) {
			Minecraft.getInstance().report("open: " + file);
		}
	}
}
