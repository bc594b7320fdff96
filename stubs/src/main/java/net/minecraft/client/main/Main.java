// Stand-in for the game's start: boots the host and the mod as FML does, joins a world and plays the actions on its command line.
package net.minecraft.client.main;

import com.jalladex.JallaDex;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CustomClickActionEvent;

/**
 * Unlike Minecraft's Main, which parses launch options and runs the real game, main boots a fake
 * client into a fixed world. It plays each argument as a step: wait:s runs twenty ticks a second,
 * and burst:ms holds burst for ms/50 ticks. Any other word taps the first key whose name contains
 * it, and every step ends with five more ticks.
 */
public final class Main {
	private static List<KeyMapping> keys = List.of();

	public static void main(String[] args) throws InterruptedException {
		Minecraft minecraft = boot(new File(System.getProperty("jalladex.gameDir", "run")));
		for (String action : args) {
			act(minecraft, action);
		}
	}

	public static Minecraft boot(File gameDirectory) {
		gameDirectory.mkdirs();
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		Minecraft minecraft = new Minecraft(gameDirectory);
		IEventBus modBus = BusBuilder.builder().build();
		new JallaDex(modBus, new ModContainer(JallaDex.MOD_ID, new File(gameDirectory, "config")));
		keys = modBus.post(new RegisterKeyMappingsEvent()).mappings;
		minecraft.player = new LocalPlayer();
		minecraft.level = new ClientLevel(new Holder<>(new Biome(),
				Optional.of(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "plains")))));
		minecraft.singleplayerServer = new IntegratedServer(new WorldData("New World"));
		return minecraft;
	}

	public static void act(Minecraft minecraft, String action) throws InterruptedException {
		System.out.println("> " + action);
		String[] parts = action.split(":");
		switch (parts[0]) {
			case "burst" -> {
				key("burst").setDown(true);
				run(minecraft, Integer.parseInt(parts[1]) / 50);
				key("burst").setDown(false);
			}
			case "wait" -> run(minecraft, (int) (Double.parseDouble(parts[1]) * 20));
			case "screen" -> minecraft.screen = new Screen();
			case "close" -> minecraft.screen = null;
			case "copy" -> {
				ClickEvent.Custom link = minecraft.gui.getChat().messages.stream().map(Main::findLink)
						.filter(Objects::nonNull).reduce((first, last) -> last)
						.orElseThrow(() -> new IllegalStateException("no copy link in the chat"));
				Thread server = new Thread(() -> NeoForge.EVENT_BUS.post(new CustomClickActionEvent(link.id())));
				server.start();
				server.join();
			}
			case "leave" -> {
				NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
				minecraft.player = null;
				minecraft.level = null;
				minecraft.singleplayerServer = null;
			}
			default -> {
				key(parts[0]).setDown(true);
				key(parts[0]).setDown(false);
			}
		}
		run(minecraft, 5);
	}

	public static void run(Minecraft minecraft, int ticks) throws InterruptedException {
		for (int i = 0; i < ticks; i++) {
			minecraft.tick();
			minecraft.frame();
			Thread.sleep(50L);
		}
	}

	private static KeyMapping key(String name) {
		return keys.stream().filter(key -> key.getName().contains(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("unknown action " + name));
	}

	private static ClickEvent.Custom findLink(Object part) {
		if (!(part instanceof MutableComponent component)) {
			return null;
		}
		if (component.getStyle().clickEvent() instanceof ClickEvent.Custom custom) {
			return custom;
		}
		return Stream.concat(component.args.stream(), component.siblings.stream()).map(Main::findLink)
				.filter(Objects::nonNull).findFirst().orElse(null);
	}
}
