package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionHandSwitcher;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Holds the current set of potion options shown on the radial menu.
 *
 * <p>The menu shows up to {@link #MAX_SLOTS} slots. Locked potions come first,
 * including a display-only slot for every locked potion type not currently in the
 * inventory; unlocked potions fill the remaining slots up to the configured limit.
 */
public class RadialMenu {

    /** Hard cap on the number of wheel slots. */
    public static final int MAX_SLOTS = 8;

    /**
     * refresh swaps in a new list instead of editing this one, so a list fetched earlier keeps the
     * old options.
     */
    private static List<RadialOption> options = new ArrayList<>();

    private RadialMenu() {
    }

    /** Rescan the player's inventory and rebuild the wheel slots. */
    public static void refresh() {
        Player player = Minecraft.getInstance().player;
        options = player != null ? buildOptions(player) : new ArrayList<>();
    }

    private static List<RadialOption> buildOptions(Player player) {
        // The config value is clamped to 1..MAX_SLOTS: 0 gives 1 and 20 gives 8.
        int maxSlots = Math.min(MAX_SLOTS, Math.max(1, PotionRadialConfig.getMaxSlots()));
        List<String> lockedKeys = PotionRadialConfig.getLockedPotions();
        // Scanned without a limit; the cap is applied below, after locked types are put first.
        List<PotionEntry> scanned = PotionScanner.scan(player, Integer.MAX_VALUE);
        // Holds every scanned key; a locked key that is not in here gets a ghost slot.
        Set<String> ownedKeys = new HashSet<>();
        for (PotionEntry entry : scanned) {
            ownedKeys.add(entry.key());
        }

        List<RadialOption> locked = new ArrayList<>();
        List<RadialOption> unlocked = new ArrayList<>();

        for (PotionEntry entry : scanned) {
            boolean isLocked = lockedKeys.contains(entry.key());
            RadialOption option = new RadialOption(
                    entry.displayStack(),
                    entry.displayStack().getHoverName().getString(),
                    entry.key(),
                    () -> PotionHandSwitcher.selectPotion(entry),
                    entry.isOwned(),
                    isLocked);
            (isLocked ? locked : unlocked).add(option);
        }

        for (String key : lockedKeys) {
            if (ownedKeys.contains(key)) {
                continue;
            }
            PotionEntry ghost = PotionScanner.resolveGhostEntry(key);
            if (ghost != null) {
                locked.add(new RadialOption(
                        ghost.displayStack(),
                        ghost.displayStack().getHoverName().getString(),
                        ghost.key(),
                        () -> { /* ghost slots are display-only */ },
                        ghost.isOwned(),
                        true));
            }
        }

        List<RadialOption> next = new ArrayList<>(locked.size() + unlocked.size());
        // Locked slots are not cut here. When they alone exceed maxSlots, no unlocked option is
        // added and the trim below drops the last locked ones, ghosts first. For example, maxSlots
        // 2 with three locked keeps the first two.
        next.addAll(locked);
        for (RadialOption option : unlocked) {
            if (next.size() >= maxSlots) {
                break;
            }
            next.add(option);
        }
        if (next.size() > maxSlots) {
            next = new ArrayList<>(next.subList(0, maxSlots));
        }
        return next;
    }

    /** Options currently displayed on the wheel. */
    public static List<RadialOption> getOptions() {
        return options;
    }
}
