/*
 * Mod entry point that the loader constructs with the mod event bus and container. It registers
 * the radial menu's client-side config spec and logs a startup line, and does no other setup.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Meccha_chmilin.MODID)
public class Meccha_chmilin {
    /**
     * The annotation, the log line and the ClientEvents subscribers all use this id.
     */
    public static final String MODID = "meccha_chmilin";

    private static final Logger LOGGER = LogUtils.getLogger();

    public Meccha_chmilin(IEventBus modEventBus, ModContainer modContainer) {
        // Potion radial menu is purely a client feature - register its per-user config.
        modContainer.registerConfig(ModConfig.Type.CLIENT, PotionRadialConfig.SPEC);
        LOGGER.info("{} initialized (client-side)", MODID);
    }
}
