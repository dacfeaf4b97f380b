/*
 * Client setup that loads the radial menu config, registers the open-radial key binding and then
 * hooks ClientEvents.clientTick to run at the end of every client tick.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

@Environment(EnvType.CLIENT)
public class MecchaChmilinClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Reads and caches the config now, so the first menu open does not have to read the file.
        PotionRadialConfig.load();
        KeyBindingHelper.registerKeyBinding(KeyBindings.OPEN_RADIAL);

        ClientTickEvents.END_CLIENT_TICK.register(mc -> ClientEvents.clientTick());
    }
}
