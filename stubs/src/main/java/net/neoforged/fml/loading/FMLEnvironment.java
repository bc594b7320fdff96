// Stand-in for FML's FMLEnvironment: this host is the client.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Always CLIENT here; FML reports the side actually running.
	 */
	public static Dist getDist() {
		return Dist.CLIENT;
	}
}
