/*
 * Checks the copy-again link. A copy click before any capture reports a failure. After a clean
 * capture, following the link that the capture's chat message carries copies that capture again.
 */
package com.jalladex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalladex.client.JallaDexClient;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CustomClickActionEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CopyLinkTest {
	@Test
	void copyLinkCopiesTheLastCaptureAgain(@TempDir File dir) throws Exception {
		Minecraft minecraft = Main.boot(dir);
		// Posted straight on the bus before anything is captured, so the first chat line expected
		// is the copy failure.
		NeoForge.EVENT_BUS.post(new CustomClickActionEvent(JallaDexClient.COPY_CLICK_ID));
		Main.act(minecraft, "clean");
		Main.act(minecraft, "copy");
		assertEquals(List.of("chat: jalladex.copy_failure no screenshot available",
				"chat: jalladex.saved_copied jalladex.copy_again", "chat: jalladex.copy_success"),
				minecraft.log.stream().filter(line -> line.startsWith("chat")).collect(Collectors.toList()));
	}
}
