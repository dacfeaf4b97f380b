/*
 * Opens the potion radial menu from the client tick when its key is held, and advances the
 * potion-switch state machine on every tick. A lock flag limits each key press to opening the menu
 * at most once. The menu opening sets the flag, and lockUntilKeyRelease can also set it. Only a
 * tick on which the key is up clears it. The nested class adds the key mapping during key
 * registration.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.cymeto.meccha_chmilin.meccha_chmilin.Meccha_chmilin;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.gui.RadialMenuScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = Meccha_chmilin.MODID, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Without this flag, a held key would reopen the menu on every tick after it closes.
     */
    private static boolean lockedUntilRelease = false;

    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        boolean held = KeyBindings.OPEN_RADIAL.isDown();

        if (!held) {
            lockedUntilRelease = false;
        }

        // The menu only opens in a world with no other screen showing, so the key does nothing
        // inside menus or before joining.
        if (held && !lockedUntilRelease && mc.player != null && mc.screen == null) {
            lockedUntilRelease = true;
            mc.setScreen(new RadialMenuScreen());
        }

        // Advance the multi-tick potion-switch state machine
        PotionHandSwitcher.tick();
    }

    /** Keep the radial menu from reopening until the key is released. */
    public static void lockUntilKeyRelease() {
        lockedUntilRelease = true;
    }

    /** Registers the radial key on the mod bus, so that it sees key presses. */
    @EventBusSubscriber(modid = Meccha_chmilin.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KeyBindings.OPEN_RADIAL);
        }
    }
}
