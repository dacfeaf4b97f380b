/*
 * Rebuilds the cached option list from a fresh inventory scan plus the locked potion keys in
 * config. refresh must run before getOptions reflects the current player, and with no player it
 * stores an empty list. Locked options come first, including ghost options for locked potions the
 * player does not carry. Unlocked options then fill any space left under the slot cap.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionHandSwitcher;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class RadialMenu {

    public static final int MAX_SLOTS = 8;

    private static List<RadialOption> options = new ArrayList<>();

    private RadialMenu() {}

    public static void refresh() {
        class_1657 player = class_310.method_1551().field_1724;
        options = player != null ? buildOptions(player) : new ArrayList<>();
    }

    private static List<RadialOption> buildOptions(class_1657 player) {
        // Clamps the configured count into 1..MAX_SLOTS, so 0 becomes 1 and 12 becomes 8.
        int maxSlots = Math.min(MAX_SLOTS, Math.max(1, PotionRadialConfig.getMaxSlots()));
        List<String> lockedKeys = PotionRadialConfig.getLockedPotions();

        // The scan has no cap, so every owned key is known before locked keys are matched against
        // it.
        List<PotionEntry> scanned = PotionScanner.scan(player, Integer.MAX_VALUE);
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
                    entry.displayStack().method_7964().getString(),
                    entry.key(),
                    () -> PotionHandSwitcher.selectPotion(entry),
                    entry.isOwned(),
                    isLocked
            );
            (isLocked ? locked : unlocked).add(option);
        }

        for (String key : lockedKeys) {
            if (ownedKeys.contains(key)) {
                continue;
            }
            // A locked key that is not in the inventory becomes a display-only option whose action
            // does nothing. A key that cannot be rebuilt is dropped.
            PotionEntry ghost = PotionScanner.resolveGhostEntry(key);
            if (ghost != null) {
                locked.add(new RadialOption(
                        ghost.displayStack(),
                        ghost.displayStack().method_7964().getString(),
                        ghost.key(),
                        () -> {},
                        ghost.isOwned(),
                        true
                ));
            }
        }

        List<RadialOption> next = new ArrayList<>(locked.size() + unlocked.size());
        next.addAll(locked);
        for (RadialOption option : unlocked) {
            if (next.size() >= maxSlots) {
                break;
            }
            next.add(option);
        }

        // Locked options alone can exceed the cap. With five locked options and a cap of 3, the
        // first three are kept and no unlocked option appears.
        if (next.size() > maxSlots) {
            next = new ArrayList<>(next.subList(0, maxSlots));
        }

        return next;
    }

    public static List<RadialOption> getOptions() {
        return options;
    }
}
