// Stand-in for FML's ModContainer: fills a registered config from <config dir>/<mod id>-<type>.toml.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final String modId;
	private final File configDir;

	public ModContainer(String modId, File configDir) {
		this.modId = modId;
		this.configDir = configDir;
	}

	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		File file = new File(configDir, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
		// Reads the file at once and never writes it; the game would create a missing file.
		Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
		spec.values.forEach(value -> value.load(config.get(value.path)));
	}
}
