// Stand-in for Minecraft's ClientLevel: one biome everywhere.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel {
	private final Holder<Biome> biome;

	public ClientLevel(Holder<Biome> biome) {
		this.biome = biome;
	}

	public Holder<Biome> getBiome(BlockPos pos) {
		return biome;
	}
}
