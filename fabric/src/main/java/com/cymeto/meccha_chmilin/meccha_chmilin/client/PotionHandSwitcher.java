package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.PotionEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_4537;
import net.minecraft.class_746;

import org.slf4j.Logger;

/** Drives the temporary "swap-into-hand, use, swap-back" flow. */
@Environment(EnvType.CLIENT)
public final class PotionHandSwitcher {

    /**
     * Failures are logged and then reset() runs, so no half-set phase state is left for the next
     * tick to act on.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Marks "no slot recorded". The code only records slots from the inventory and hotbar, which
     * are never negative.
     */
    private static final int NO_SLOT = -1;

    /** Game ticks to wait before using the item. */
    private static final int USE_DELAY_TICKS = 1;
    /**
     * Hard cap on phase 2. With the strict > check, the item is restored on the 201st tick of
     * waiting.
     */
    private static final int MAX_WAIT_TICKS = 200;

    /** Ticks to wait for using to actually begin before giving up (never-started). */
    private static final int NEVER_STARTED_TICKS = 20;

    /** Ticks to wait after using an instant item before swapping back. */
    private static final int INSTANT_SETTLE_TICKS = 2;

    /** Ticks to wait in the after-drink phase before swapping back. */
    private static final int DRINK_FINISH_DELAY_TICKS = 40;

    /** Container slot of the potion we swapped in (NO_SLOT = nothing to swap back to). */
    private static int pendingSwapContainerSlot = NO_SLOT;
    /**
     * The hotbar slot that received the swapped-in item. It is set together with
     * pendingSwapContainerSlot, and both are NO_SLOT when the pick only changed the selected slot.
     */
    private static int pendingHotbarSlot = NO_SLOT;
    /**
     * The hotbar selection from before the pick. finishAndRestore uses it only when no container
     * swap is pending.
     */
    private static int previousSelectedSlot = NO_SLOT;

    /**
     * Phase flags. Phase 1 returns from tickInternal, so phase 2 starts counting on the following
     * tick.
     */
    private static boolean waitingToUse = false;
    private static int useDelayTicks = 0;
    private static boolean waitingToFinish = false;

    /**
     * Whether the pending item finishes instantly (no using phase), so its
     * completion is timed rather than observed.
     */
    private static boolean pendingIsInstant = false;

    /**
     * Whether we have observed the player using an item at least once
     * since the interact. Prevents false "finish" detection on the first
     * tick before the animation actually starts.
     */
    private static boolean hasObservedUsing = false;

    /** After-drink delay phase state. */
    private static boolean waitingAfterDrink = false;
    private static int drinkDelayTicks = 0;

    private static int waitTicks = 0;

    private PotionHandSwitcher() {
    }

    // ======================================================================
    // Public API
    // ======================================================================

    /** Select and start using a potion, swapping hands if needed. */
    public static void selectPotion(PotionEntry entry) {
        try {
            selectPotionInternal(entry);
        } catch (Throwable t) {
            LOGGER.error("Failed to switch to potion", t);
            reset();
        }
    }

    private static void selectPotionInternal(PotionEntry entry) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // An empty pick returns before touching any state, so a pick already in progress keeps
        // running.
        if (player == null || entry.slotIndices().isEmpty()) {
            return;
        }
        // A pick while another is pending puts the held item back first; the entry's slots were read with
        // the pending swap's two slots exchanged.
        int swappedSlot = pendingSwapContainerSlot;
        int swappedHotbar = pendingHotbarSlot;
        if (waitingToUse || waitingToFinish || waitingAfterDrink) {
            finishAndRestore(player);
        }

        pendingIsInstant = entry.displayStack().method_7909() instanceof class_4537;
        hasObservedUsing = false;

        waitingToFinish = false;
        waitingAfterDrink = false;
        waitTicks = 0;
        drinkDelayTicks = 0;

        class_1661 inventory = player.method_31548();
        int currentHotbar = inventory.field_7545;
        previousSelectedSlot = currentHotbar;

        int chosenSlot = pickBestSlot(entry);
        // Example: the pending swap moved container slot 20 into hotbar 3. The entry then lists
        // that potion at 3, but after restoring it is back at 20, and the reverse also holds. With
        // nothing pending both values are NO_SLOT, which never equals a real index.
        // pendingSwapContainerSlot is only set from an index of 9 or more, which toContainerSlot
        // leaves unchanged, so it compares directly with inventory indices.
        chosenSlot = chosenSlot == swappedHotbar ? swappedSlot : chosenSlot == swappedSlot ? swappedHotbar : chosenSlot;
        // A hotbar pick only moves the selection. There is no swap to undo, so the restore falls
        // back to previousSelectedSlot.
        if (chosenSlot < 9) {
            pendingSwapContainerSlot = NO_SLOT;
            pendingHotbarSlot = NO_SLOT;
            if (chosenSlot != currentHotbar) {
                setCarried(player, chosenSlot);
            }
        } else {
            int containerSlot = toContainerSlot(chosenSlot);
            // This swaps the inventory slot with the selected hotbar slot. Both are stored so
            // finishAndRestore can send the same swap again, which exchanges them back.
            sendSwap(player, containerSlot, currentHotbar);
            pendingSwapContainerSlot = containerSlot;
            pendingHotbarSlot = currentHotbar;
        }

        // Use is deferred to tick(). With USE_DELAY_TICKS = 1, it fires on the first tick after
        // the selection or swap.
        waitingToUse = true;
        useDelayTicks = 0;
    }

    /** Prefers a hotbar slot (0..8); otherwise the first listed slot. */
    private static int pickBestSlot(PotionEntry entry) {
        for (int slot : entry.slotIndices()) {
            if (slot < 9) {
                return slot;
            }
        }
        return entry.slotIndices().get(0);
    }

    // ======================================================================
    // Tick - called every game tick from ClientEvents
    // ======================================================================

    public static void tick() {
        try {
            tickInternal();
        } catch (Throwable t) {
            LOGGER.error("PotionHandSwitcher tick failed", t);
            reset();
        }
    }

    private static void tickInternal() {
        class_746 player = class_310.method_1551().field_1724;
        // Without a player, all pending state is dropped and nothing is swapped back.
        if (player == null) {
            reset();
            return;
        }

        // Phase 1: deliver the use-item call after a short delay.
        if (waitingToUse) {
            useDelayTicks++;
            if (useDelayTicks >= USE_DELAY_TICKS) {
                waitingToUse = false;
                class_310 mc = class_310.method_1551();
                if (mc.field_1761 != null) {
                    mc.field_1761.method_2919(player, class_1268.field_5808);
                }
                waitingToFinish = true;
                waitTicks = 0;
            }
            return;
        }

        // Phase 2: wait for use to finish. Two separate paths:
        //   A) Instant items: just wait INSTANT_SETTLE_TICKS and swap back.
        //   B) Other items: observe using go true, then swap back as soon as
        //      it goes false again.
        if (waitingToFinish) {
            waitTicks++;

            if (pendingIsInstant) {
                if (waitTicks >= INSTANT_SETTLE_TICKS) {
                    waitingToFinish = false;
                    finishAndRestore(player);
                    return;
                }
            } else {
                boolean using = player.method_6115();
                if (using) {
                    // Drinking is in progress - remember we observed it.
                    hasObservedUsing = true;
                } else {
                    // Not using. We can only trust this if we first saw
                    // using go true (otherwise the animation may not have
                    // started yet).
                    if (hasObservedUsing) {
                        // Drink completed: swap back.
                        waitingToFinish = false;
                        finishAndRestore(player);
                        return;
                    }
                    // Never started drinking: swap back instead of leaving
                    // the potion in hand.
                    if (waitTicks > NEVER_STARTED_TICKS) {
                        waitingToFinish = false;
                        finishAndRestore(player);
                        return;
                    }
                }
            }

            // Hard timeout regardless.
            if (waitTicks > MAX_WAIT_TICKS) {
                // waitingToFinish is not cleared here because the reset() inside finishAndRestore
                // clears it.
                finishAndRestore(player);
                return;
            }
        }

        // Phase 3: wait a moment after drinking finishes, then swap back.
        if (waitingAfterDrink) {
            drinkDelayTicks++;
            if (drinkDelayTicks >= DRINK_FINISH_DELAY_TICKS) {
                waitingAfterDrink = false;
                finishAndRestore(player);
            }
        }
    }

    private static void finishAndRestore(class_746 player) {
        // A pending container swap takes priority. Repeating the swap click on the same two slots
        // exchanges them back, and previousSelectedSlot is then ignored.
        if (pendingSwapContainerSlot != NO_SLOT) {
            sendSwap(player, pendingSwapContainerSlot, pendingHotbarSlot);
        } else if (previousSelectedSlot != NO_SLOT
                && previousSelectedSlot != player.method_31548().field_7545) {
            setCarried(player, previousSelectedSlot);
        }
        reset();
    }

    private static void reset() {
        pendingSwapContainerSlot = NO_SLOT;
        pendingHotbarSlot = NO_SLOT;
        previousSelectedSlot = NO_SLOT;
        waitingToUse = false;
        useDelayTicks = 0;
        waitingToFinish = false;
        pendingIsInstant = false;
        hasObservedUsing = false;
        waitingAfterDrink = false;
        drinkDelayTicks = 0;
        waitTicks = 0;
    }

    // ======================================================================
    // Slot helpers
    // ======================================================================

    private static void setCarried(class_746 player, int hotbarSlot) {
        player.method_31548().field_7545 = hotbarSlot;
        if (player.field_3944 != null) {
            player.field_3944.method_52787(new class_2868(hotbarSlot));
        }
    }

    /** Maps an inventory index to a container slot: hotbar 0..8 -> 36..44, the rest unchanged. */
    private static int toContainerSlot(int inventoryIndex) {
        // Example: hotbar 4 becomes 40, and inventory 20 stays 20.
        if (inventoryIndex < 9) {
            return inventoryIndex + 36;
        }
        return inventoryIndex;
    }

    /**
     * Sends a swap click. containerSlot is in the player-inventory screen-handler
     * coordinate system: hotbar -> 36..44, inventory -> 9..35.
     */
    private static void sendSwap(class_746 player, int containerSlot, int hotbarButton) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1761 == null) {
            return;
        }
        // hotbarButton is a hotbar index 0..8, not a container slot. If field_1761 is null, no
        // click is sent.
        mc.field_1761.method_2906(
                player.field_7498.field_7763,
                containerSlot,
                hotbarButton,
                class_1713.field_7791,
                player);
    }
}
