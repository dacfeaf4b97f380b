package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.cymeto.meccha_chmilin.meccha_chmilin.client.gui.RadialMenuScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ClientEvents {

    /**
     * Latch state for opening the radial menu. false = we are ready to open a
     * new menu (the key was released since the last open); true = a menu was
     * opened on this physical key press and we are waiting for the key to be
     * released before allowing another open.
     */
    private static boolean lockedUntilRelease = false;

    /** Called every client tick. */
    public static void clientTick() {
        class_310 mc = class_310.method_1551();

        boolean held = KeyBindings.OPEN_RADIAL.method_1434();

        // Track release: once the player has fully let go of the key, the
        // latch is cleared and a new open is allowed for the next press.
        if (!held) {
            lockedUntilRelease = false;
        }

        // Open a fresh menu exactly once per physical key press, strictly
        // sequentially: the menu only opens when (a) the key is held, (b) the
        // latch is clear (meaning the previous press has been fully released)
        // and (c) no screen is currently open.
        if (held && !lockedUntilRelease && mc.field_1724 != null && mc.field_1755 == null) {
            // Latch before opening, so later ticks with the key still held cannot stack more
            // screens.
            lockedUntilRelease = true;
            mc.method_1507(new RadialMenuScreen());
        }

        // Advance any pending potion swap.
        PotionHandSwitcher.tick();
    }

    /**
     * Explicitly lock the opener until the next key release, so that a single
     * long key press cannot immediately re-open the menu.
     */
    public static void lockUntilKeyRelease() {
        // Cleared again by clientTick on the first tick the key is not held, so calling this while
        // the key is already released only blocks until the next tick.
        lockedUntilRelease = true;
    }

}
