/*
 * Groups class_1812 stacks from the player's inventory list field_7547 by a key built from the
 * item id and potion id, keeping the order in which each key is first seen. scan passes the groups
 * through the config's enabled check and caps them at maxSlots. resolveGhostEntry works the other
 * way, turning a key back into a display-only entry with no slots, for potions the player does not
 * carry.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.slf4j.Logger;

@Environment(EnvType.CLIENT)
public final class PotionScanner {

    private static final Logger LOGGER = LogUtils.getLogger();

    private PotionScanner() {}

    /**
     * Returns an empty list if reading the inventory throws. Otherwise it returns at most maxSlots
     * enabled entries, ordered by the first slot of each group. Disabled groups do not count
     * toward the cap, so with maxSlots 2 and groups D (disabled), A, B, C, the result is A, B.
     */
    public static List<PotionEntry> scan(class_1657 player, int maxSlots) {
        Map<String, PotionEntry> found = new LinkedHashMap<>();

        try {
            class_1661 inv = player.method_31548();
            for (int i = 0; i < inv.field_7547.size(); i++) {
                addIfPotion(found, inv.field_7547.get(i), i);
            }
        } catch (Throwable t) {
            LOGGER.error("Failed to scan player inventory for potions", t);
            return new ArrayList<>();
        }

        List<PotionEntry> results = new ArrayList<>();
        for (PotionEntry entry : found.values()) {
            if (!PotionRadialConfig.isPotionEnabled(entry.key())) {
                continue;
            }
            results.add(entry);
            // The check runs after adding, so a maxSlots of zero or less still returns one entry
            // when any is enabled.
            if (results.size() >= maxSlots) {
                break;
            }
        }
        return results;
    }

    private static void addIfPotion(Map<String, PotionEntry> found, class_1799 stack, int slotIndex) {
        if (stack.method_7960() || !(stack.method_7909() instanceof class_1812)) {
            return;
        }

        // Stacks with no readable potion share this fallback id, so all such stacks of one item
        // merge into a single group.
        String potionId = "unknown";
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        if (contents != null && contents.comp_2378().isPresent()) {
            class_2960 id = class_7923.field_41179.method_10221(contents.comp_2378().get().comp_349());
            if (id != null) {
                potionId = id.toString();
            }
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        // For example, item a:b holding potion a:c gives the key a:b|a:c, which resolveGhostEntry
        // splits back on the first bar.
        String key = itemId + "|" + potionId;

        PotionEntry existing = found.get(key);
        if (existing == null) {
            // The first stack seen supplies the display stack. Later stacks with the same key only
            // append their index, so the indices stay ascending.
            existing = new PotionEntry(key, stack.method_46651(1), new ArrayList<>());
            found.put(key, existing);
        }
        existing.slotIndices().add(slotIndex);
    }

    /**
     * Returns null for a key without a bar, an unknown or non-class_1812 item, an unknown potion
     * id, or any exception. Otherwise the entry has an empty slot list, so isOwned is false.
     */
    public static PotionEntry resolveGhostEntry(String potionKey) {
        try {
            String[] parts = potionKey.split("\\|", 2);
            if (parts.length != 2) {
                return null;
            }

            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(parts[0]));
            if (item == null || !(item instanceof class_1812)) {
                return null;
            }

            class_1799 stack = new class_1799(item);

            // The fallback id written by addIfPotion means no potion was read, so the rebuilt
            // stack gets no contents.
            if (!"unknown".equals(parts[1])) {
                class_1842 potion = class_7923.field_41179.method_10223(class_2960.method_60654(parts[1]));
                if (potion == null) {
                    return null;
                }
                stack.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_47983(potion)));
            }

            return new PotionEntry(potionKey, stack, List.of());
        } catch (Throwable t) {
            LOGGER.error("Radial menu could not rebuild a ghost slot for locked potion \"" + potionKey + "\"", t);
            return null;
        }
    }
}
