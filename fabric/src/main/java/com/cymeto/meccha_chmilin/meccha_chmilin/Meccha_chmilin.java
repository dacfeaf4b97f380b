package com.cymeto.meccha_chmilin.meccha_chmilin;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Meccha_chmilin implements ModInitializer {

    public static final String MODID = "meccha_chmilin";
    /**
     * Named after MODID, so every log line carries the mod id.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitialize() {
        // Nothing to do here besides logging: the mod's work happens client-side.
        LOGGER.info("{} initialized (client-side)", MODID);
    }
}
