package com.cymeto.meccha_chmilin.meccha_chmilin.client;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.radial.PotionEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ThrowablePotionItem;

import org.slf4j.Logger;

/**
 * Switches the player's held item to a chosen potion, uses it, and then
 * restores whatever was held before.
 */
public final class PotionHandSwitcher {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int NO_SLOT = -1;

    /** Ticks to hold the hotbar slot after the swap before using. */
    private static final int USE_DELAY_TICKS = 1;
    /** Maximum ticks to wait for drinking to finish before force-restoring. */
    private static final int MAX_WAIT_TICKS = 200;
    /** Give up if drinking has not started after this many ticks. */
    private static final int NEVER_STARTED_TICKS = 20;
    /** Ticks to wait after a thrown potion's use before restoring the slot. */
    private static final int INSTANT_SETTLE_TICKS = 2;
    /** Ticks to wait in the after-drink phase before restoring. */
    private static final int DRINK_FINISH_DELAY_TICKS = 40;

    // inventoryMenu slot swapped into the selected hotbar slot, or NO_SLOT when the potion was already on the hotbar
    private static int pendingSwapContainerSlot = NO_SLOT;
    private static int pendingHotbarSlot = NO_SLOT;
    private static int previousSelectedSlot = NO_SLOT;

    private static boolean waitingToUse = false;
    private static int useDelayTicks = 0;

    private static boolean waitingToFinish = false;
    private static boolean pendingIsInstant = false;
    private static boolean hasObservedUsing = false;
    private static boolean waitingAfterDrink = false;
    private static int drinkDelayTicks = 0;
    private static int waitTicks = 0;

    private PotionHandSwitcher() {
    }

    public static void selectPotion(PotionEntry entry) {
        try {
            selectPotionInternal(entry);
        } catch (Throwable t) {
            LOGGER.error("Failed to switch to potion", t);
            reset();
        }
    }

    private static void selectPotionInternal(PotionEntry entry) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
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
        pendingIsInstant = entry.displayStack().getItem() instanceof ThrowablePotionItem;
        hasObservedUsing = false;
        waitingToFinish = false;
        waitingAfterDrink = false;
        waitTicks = 0;
        drinkDelayTicks = 0;

        Inventory inventory = player.getInventory();
        int currentHotbar = inventory.selected;
        previousSelectedSlot = currentHotbar;

        // Hotbar potions are simply selected; others are swapped into the current hotbar slot
        int chosenSlot = pickBestSlot(entry);
        chosenSlot = chosenSlot == swappedHotbar ? swappedSlot : chosenSlot == swappedSlot ? swappedHotbar : chosenSlot;
        if (chosenSlot < 9) {
            pendingSwapContainerSlot = NO_SLOT;
            pendingHotbarSlot = NO_SLOT;
            if (chosenSlot != currentHotbar) {
                setCarried(player, chosenSlot);
            }
        } else {
            int containerSlot = toContainerSlot(chosenSlot);
            sendSwap(player, containerSlot, currentHotbar);
            pendingSwapContainerSlot = containerSlot;
            pendingHotbarSlot = currentHotbar;
        }

        waitingToUse = true;
        useDelayTicks = 0;
    }

    private static int pickBestSlot(PotionEntry entry) {
        for (int slot : entry.slotIndices()) {
            if (slot < 9) {
                return slot;
            }
        }
        return entry.slotIndices().get(0);
    }

    public static void tick() {
        try {
            tickInternal();
        } catch (Throwable t) {
            LOGGER.error("PotionHandSwitcher tick failed", t);
            reset();
        }
    }

    private static void tickInternal() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            reset();
            return;
        }

        if (waitingToUse) {
            useDelayTicks++;
            if (useDelayTicks >= USE_DELAY_TICKS) {
                waitingToUse = false;
                Minecraft mc = Minecraft.getInstance();
                if (mc.gameMode != null) {
                    mc.gameMode.useItem(player, InteractionHand.MAIN_HAND);
                }
                waitingToFinish = true;
                waitTicks = 0;
            }
            return;
        }

        if (waitingToFinish) {
            waitTicks++;

            if (pendingIsInstant) {
                if (waitTicks >= INSTANT_SETTLE_TICKS) {
                    waitingToFinish = false;
                    finishAndRestore(player);
                    return;
                }
            } else {
                boolean using = player.isUsingItem();
                if (using) {
                    hasObservedUsing = true;
                } else {
                    if (hasObservedUsing) {
                        // The drink finished - restore the previous slot.
                        waitingToFinish = false;
                        finishAndRestore(player);
                        return;
                    }
                    // Never observed the drink starting - restore and give up
                    // instead of spending the whole safety timeout.
                    if (waitTicks > NEVER_STARTED_TICKS) {
                        waitingToFinish = false;
                        finishAndRestore(player);
                        return;
                    }
                }
            }

            if (waitTicks > MAX_WAIT_TICKS) {
                finishAndRestore(player);
                return;
            }
        }

        if (waitingAfterDrink) {
            drinkDelayTicks++;
            if (drinkDelayTicks >= DRINK_FINISH_DELAY_TICKS) {
                waitingAfterDrink = false;
                finishAndRestore(player);
            }
        }
    }

    private static void finishAndRestore(LocalPlayer player) {
        if (pendingSwapContainerSlot != NO_SLOT) {
            sendSwap(player, pendingSwapContainerSlot, pendingHotbarSlot);
        } else if (previousSelectedSlot != NO_SLOT && previousSelectedSlot != player.getInventory().selected) {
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

    private static void setCarried(LocalPlayer player, int hotbarSlot) {
        player.getInventory().selected = hotbarSlot;
        if (player.connection != null) {
            player.connection.send(new ServerboundSetCarriedItemPacket(hotbarSlot));
        }
    }

    /** Map a 36-slot inventory index (0-8 hotbar, 9-35 main) to the slot index in inventoryMenu. */
    private static int toContainerSlot(int inventoryIndex) {
        if (inventoryIndex < 9) {
            return 36 + inventoryIndex;
        }
        return inventoryIndex;
    }

    private static void sendSwap(LocalPlayer player, int containerSlot, int hotbarButton) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode == null) {
            return;
        }
        mc.gameMode.handleInventoryMouseClick(
                player.inventoryMenu.containerId,
                containerSlot,
                hotbarButton,
                ClickType.SWAP,
                player
        );
    }
}
