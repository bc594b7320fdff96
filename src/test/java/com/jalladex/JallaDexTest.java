/*
 * Runs the mod end to end in the stub client, inside a fresh temporary game folder for each test.
 * Each test drives the client with Main.act steps, changing config values directly between steps.
 * It then checks the PNG files under screenshots, their pixels, and the lines the stub logs for
 * chat, sound, toast, clipboard and opened folders.
 */
package com.jalladex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalladex.client.CaptureSession;
import com.jalladex.client.CleanScreenshotScheduler;
import com.jalladex.client.JallaDexClient;
import com.jalladex.config.JallaDexConfig;
import com.sun.net.httpserver.HttpServer;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JallaDexTest {
	/**
	 * JUnit gives each test its own new temporary folder, which serves as the game directory.
	 */
	@TempDir
	File dir;
	Minecraft minecraft;

	/**
	 * Each boot builds a new event bus and a new Minecraft singleton, so subscribers and client
	 * state from an earlier test are not reused.
	 */
	Minecraft boot() {
		minecraft = Main.boot(dir);
		return minecraft;
	}

	void act(String... actions) throws Exception {
		for (String action : actions) {
			Main.act(minecraft, action);
		}
	}

	/**
	 * Walks every folder under screenshots, so category subfolders count too. Sorting by path
	 * keeps the order stable, with name_2 after name. Files.walk throws if no capture has created
	 * the folder yet.
	 */
	List<File> shots() throws Exception {
		try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath().resolve("screenshots"))) {
			return files.filter(path -> path.toString().endsWith(".png")).sorted().map(java.nio.file.Path::toFile).toList();
		}
	}

	static int pixel(File png, int x, int y) throws Exception {
		return ImageIO.read(png).getRGB(x, y);
	}

	/**
	 * The stub frame paints GUI layer i at x 10i to 10i+8 and y 80 to 88, so (10i+4, 84) is its
	 * middle; index 3 reads (34, 84). Reading WORLD there means the layer was not drawn.
	 */
	static int layer(File png, Object layer) throws Exception {
		return pixel(png, 10 * VanillaGuiLayers.ALL.indexOf(layer) + 4, 84);
	}

	/**
	 * Minecraft.log is a CopyOnWriteArrayList, so filtering works on a snapshot even while
	 * screenshot threads append to it.
	 */
	List<String> log(String prefix) {
		return minecraft.log.stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
	}

	@Test
	void configFileNamesAndFilesCapturesUniquely() throws Exception {
		// The TOML file is written before boot so its values are in place when the mod loads.
		new File(dir, "config").mkdirs();
		Files.writeString(dir.toPath().resolve("config/jalladex-client.toml"),
				"[capture]\norganizeByCategory = true\nfilenamePattern = \"{world} {biome}:{category}\"\n");
		boot();
		act("clean", "clean");
		// The pattern is expected to become New World plains:clean, with the space and colon
		// turned into underscores. The second capture with the same name gets the suffix _2.
		assertEquals(List.of(new File(dir, "screenshots/clean/New_World_plains_clean.png"),
				new File(dir, "screenshots/clean/New_World_plains_clean_2.png")), shots());
	}

	@Test
	void cleanCaptureHidesHudAndHandThenRestores() throws Exception {
		boot();
		act("clean");
		File png = shots().get(0);
		// (135, 55) lies inside the hand block, x 120 to 150 and y 40 to 70, so WORLD there shows
		// the hand was hidden.
		assertEquals(Minecraft.WORLD, pixel(png, 135, 55));
		assertEquals(Minecraft.WORLD, layer(png, VanillaGuiLayers.HOTBAR));
		// hideGui must be back to false once the capture is done.
		assertFalse(minecraft.options.hideGui);
		assertEquals(List.of("chat: jalladex.saved_copied jalladex.copy_again"), log("chat"));
		assertEquals(1, log("sound: minecraft:ui.button.click").size());
		BufferedImage copied = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		assertEquals(pixel(png, 0, 0), copied.getRGB(0, 0));
	}

	@Test
	void handlessKeepsHudAndHotbarlessKeepsOtherLayers() throws Exception {
		boot();
		// wait:1 lets the first capture finish, since a press made while one is still pending is
		// refused.
		act("handless", "wait:1", "hotbarless");
		File handless = shots().get(0);
		File hotbarless = shots().get(1);
		assertEquals(Minecraft.WORLD, pixel(handless, 135, 55));
		// The hand is hidden but the hotbar is still drawn.
		assertNotEquals(Minecraft.WORLD, layer(handless, VanillaGuiLayers.HOTBAR));
		assertEquals(Minecraft.HAND, pixel(hotbarless, 135, 55));
		assertEquals(Minecraft.WORLD, layer(hotbarless, VanillaGuiLayers.HOTBAR));
		assertEquals(Minecraft.WORLD, layer(hotbarless, VanillaGuiLayers.FOOD_LEVEL));
		// Hotbarless hides the hotbar and food level but keeps the hand and crosshair.
		assertNotEquals(Minecraft.WORLD, layer(hotbarless, VanillaGuiLayers.CROSSHAIR));
	}

	@Test
	void guiCaptureShowsTheOpenScreen() throws Exception {
		boot();
		// The screen is opened first. The stub paints it at x 40 to 110 and y 15 to 55, so (75,
		// 35) lies inside it.
		act("screen", "gui");
		assertEquals(Minecraft.SCREEN, pixel(shots().get(0), 75, 35));
		assertEquals(1, log("chat: jalladex.saved").size());
	}

	@Test
	void panoramaSavesSixFacesInOneCategoryFolder() throws Exception {
		boot();
		// Set after boot so the value is not replaced when the config file loads.
		JallaDexConfig.ORGANIZE_BY_CATEGORY.set(true);
		act("panorama");
		assertEquals(6, shots().size());
		assertTrue(shots().stream().allMatch(png -> png.getParentFile().getName().equals("panorama")));
		// All six faces give a single chat line, not one line per face.
		assertEquals(1, log("chat: jalladex.panorama_saved screenshot.success").size());
	}

	@Test
	void burstTakesQuietShotsAtTheIntervalWhileHeld() throws Exception {
		boot();
		JallaDexConfig.BURST_INTERVAL_MS.set(400);
		long start = System.currentTimeMillis();
		act("burst:1000");
		long held = System.currentTimeMillis() - start;
		// The upper bound allows one shot on press plus one for each 400 ms held; for example,
		// 1100 ms allows 3.
		assertTrue(shots().size() >= 2 && shots().size() <= held / 400 + 1, held + " ms: " + shots());
		// Burst shots send no chat messages.
		assertEquals(List.of(), log("chat"));
	}

	@Test
	void folderKeyOpensScreenshotsFolder() throws Exception {
		boot();
		act("folder");
		assertEquals(List.of("open: " + new File(dir, "screenshots")), log("open"));
		assertEquals(1, log("chat: jalladex.opened_folder").size());
	}

	@Test
	void intervalCapturesQuietlyUnlessScreenOpenOrAfk() throws Exception {
		boot();
		// Zero minutes makes timelapse shots come within the half second waited.
		JallaDexConfig.INTERVAL_MINUTES.set(0);
		JallaDexConfig.INTERVAL_ENABLED.set(true);
		act("wait:0.5");
		int taken = shots().size();
		assertTrue(taken > 0);
		assertEquals(List.of(), log("chat"));
		JallaDexConfig.INTERVAL_ENABLED.set(false);
		// With a 1 second AFK limit and no key input during the next wait, the client is both AFK
		// and behind an open screen.
		JallaDexConfig.INTERVAL_AFK_PAUSE_SECONDS.set(1);
		act("screen", "wait:1");
		JallaDexConfig.INTERVAL_ENABLED.set(true);
		act("wait:0.5");
		JallaDexConfig.INTERVAL_ENABLED.set(false);
		// Closing the screen still leaves the client AFK, so the shot count must stay the same.
		act("close");
		JallaDexConfig.INTERVAL_ENABLED.set(true);
		act("wait:0.5");
		assertEquals(taken, shots().size());
		JallaDexConfig.INTERVAL_ENABLED.set(false);
		// Zero turns off the AFK pause, so shots resume.
		JallaDexConfig.INTERVAL_AFK_PAUSE_SECONDS.set(0);
		act("wait:0.1");
		JallaDexConfig.INTERVAL_ENABLED.set(true);
		act("wait:0.5");
		assertTrue(shots().size() > taken);
	}

	@Test
	void pathModeCopiesTheFilePath() throws Exception {
		boot();
		// The leading space and lower case test the trimming and upper-casing in copyMode.
		JallaDexConfig.COPY_MODE.set(" path");
		act("clean");
		assertEquals(shots().get(0).getAbsolutePath(), minecraft.keyboardHandler.clipboard);
		assertEquals(1, log("chat: jalladex.saved_copied").size());
	}

	@Test
	void uploadSendsTheFileOnlyWhenUrlIsSet() throws Exception {
		AtomicReference<byte[]> received = new AtomicReference<>();
		AtomicInteger status = new AtomicInteger(200);
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.set(exchange.getRequestBody().readAllBytes());
			// A length of 0 sends a chunked reply. The padded body tests that the uploader trims
			// the link.
			exchange.sendResponseHeaders(status.get(), 0);
			exchange.getResponseBody().write(" http://127.0.0.1/a.png\n".getBytes());
			exchange.close();
		});
		server.start();
		try {
			boot();
			act("clean", "wait:1");
			// With the URL still blank, no request reaches the server.
			assertEquals(null, received.get());
			JallaDexConfig.UPLOAD_URL.set("http://127.0.0.1:" + server.getAddress().getPort() + "/");
			// The uploader needs at least two 100 ms polls before it sends. Its chat line then
			// reaches the client on a later tick through the execute queue.
			act("clean", "wait:1.5");
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(shots().get(1).toPath()), received.get()));
			assertEquals(List.of("chat: jalladex.upload_success http://127.0.0.1/a.png"), log("chat: jalladex.upload"));
			// A 500 reply must show up as the failure reason "HTTP 500".
			status.set(500);
			act("clean", "wait:1.5");
			assertEquals(1, log("chat: jalladex.upload_failure HTTP 500").size());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void toastReplacesChatAndSoundCanBeOff() throws Exception {
		boot();
		JallaDexConfig.USE_TOAST.set(true);
		JallaDexConfig.PLAY_SHUTTER_SOUND.set(false);
		act("clean");
		// The toast line is the title and the message joined by " | ".
		assertEquals(List.of("toast: jalladex.toast.title | jalladex.saved_copied jalladex.copy_again"), log("toast"));
		assertEquals(List.of(), log("chat"));
		assertEquals(List.of(), log("sound"));
	}

	@Test
	void leavingResetsSessionAndNoWorldRefusesNonGuiCapture() throws Exception {
		boot();
		CaptureSession.set(CaptureSession.Options.BURST);
		// Leaving posts LoggingOut and clears the player, level and server.
		act("leave");
		assertEquals(CaptureSession.Options.MANUAL, CaptureSession.current());
		CleanScreenshotScheduler.scheduleQuiet(CaptureSession.Options.CLEAN);
		// Without a world, a clean capture is refused instead of scheduled.
		assertFalse(CleanScreenshotScheduler.isPending());
		// A GUI capture is still allowed without a world and gives exactly one file.
		CleanScreenshotScheduler.scheduleQuiet(CaptureSession.Options.GUI);
		act("wait:0.1");
		assertEquals(1, shots().size());
	}

	@Test
	void secondPressWhilePendingIsRefused() throws Exception {
		boot();
		// Two presses before any tick: the second arrives while the first is pending, so only one
		// file may appear.
		JallaDexClient.CLEAN_SCREENSHOT.setDown(true);
		JallaDexClient.CLEAN_SCREENSHOT.setDown(true);
		act("wait:0.3");
		assertEquals(1, shots().size());
	}
}
