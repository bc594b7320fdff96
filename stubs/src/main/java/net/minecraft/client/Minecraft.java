// Stand-in for Minecraft's client: its state, a tick, a frame painted as one block a part, and a log of what a player meets.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Unlike Minecraft, isPaused here is true whenever a screen is open in singleplayer, without
 * asking whether that screen pauses. grabPanoramixScreenshot fills each face with one flat colour
 * instead of rendering the world.
 */
public class Minecraft {
	public static final int WORLD = 0xFF3C7A2E;
	public static final int HAND = 0xFFD9A066;
	public static final int SCREEN = 0xFF202050;

	private static Minecraft instance;

	public final File gameDirectory;
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler();
	public final List<String> log = new CopyOnWriteArrayList<>();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public IntegratedServer singleplayerServer;
	public ServerData currentServer;
	public boolean windowActive = true;
	private final RenderTarget mainRenderTarget = new RenderTarget();
	private final ToastManager toastManager = new ToastManager();
	private final Thread clientThread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public Minecraft(File gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void report(String line) {
		System.out.println(line);
		log.add(line);
	}

	public void execute(Runnable task) {
		if (Thread.currentThread() == clientThread) {
			task.run();
		} else {
			tasks.add(task);
		}
	}

	public RenderTarget getMainRenderTarget() {
		return mainRenderTarget;
	}

	public ToastManager getToastManager() {
		return toastManager;
	}

	public IntegratedServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public ServerData getCurrentServer() {
		return currentServer;
	}

	public boolean isPaused() {
		return screen != null && singleplayerServer != null;
	}

	public boolean isWindowActive() {
		return windowActive;
	}

	public Component grabPanoramixScreenshot(File folder) {
		for (int face = 0; face < 6; face++) {
			mainRenderTarget.paint(0, 0, mainRenderTarget.width, mainRenderTarget.height, WORLD + face);
			Screenshot.grab(folder, "panorama_" + face + ".png", mainRenderTarget, message -> {});
		}
		return Component.translatable("screenshot.success", Component.literal(folder.getName()));
	}

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; ) {
			task.run();
		}
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** Layer i of VanillaGuiLayers.ALL is a block at x = 10 i, y = 80; the hand at (120, 40); a screen at (40, 15). */
	public void frame() {
		RenderTarget target = mainRenderTarget;
		NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
		target.paint(0, 0, target.width, target.height, WORLD);
		if (!options.hideGui) {
			if (!NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled()) {
				target.paint(120, 40, 150, 70, HAND);
			}
			for (int i = 0; i < VanillaGuiLayers.ALL.size(); i++) {
				if (!NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.ALL.get(i))).isCanceled()) {
					target.paint(10 * i, 80, 10 * i + 8, 88, 0xFF000000 | (i + 1) * 0x130F0B);
				}
			}
		}
		if (screen != null) {
			target.paint(40, 15, 110, 55, SCREEN);
		}
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphicsExtractor(target)));
		NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
	}
}
