/*
 * Mod entry point: the loader builds it with the mod event bus and container. It registers the
 * client-side config spec, and only on a physical client hands the mod bus to JallaDexClient.init,
 * so client-only setup runs nowhere else.
 */
package com.jalladex;

import com.mojang.logging.LogUtils;
import com.jalladex.client.JallaDexClient;
import com.jalladex.config.JallaDexConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(JallaDex.MOD_ID)
public class JallaDex {
    public static final String MOD_ID = "jalladex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JallaDex(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, JallaDexConfig.SPEC);
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            JallaDexClient.init(modEventBus);
        }
    }
}
