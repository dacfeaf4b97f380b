package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import com.mojang.logging.LogUtils;
import com.cymeto.meccha_chmilin.meccha_chmilin.client.PotionRadialConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

import org.slf4j.Logger;

/**
 * Scans an inventory and groups potions into one {@link PotionEntry} per type.
 *
 * <p>Identity is the full {@code item_id|potion_id} pair. Type order follows the
 * first matching slot. The scanner is read-only.
 *
 * <p><b>Visibility:</b> types whose config key is disabled are skipped, so the menu
 * does not render them. The inventory itself is untouched.
 *
 * <p>Scanning failures are caught and logged here, so the menu simply shows fewer
 * slots instead of failing to open.
 */
public final class PotionScanner {

    private static final Logger LOGGER = LogUtils.getLogger();

    private PotionScanner() {
    }

    /**
     * Returns at most {@code maxSlots} enabled potion types found in the player's main
     * inventory, in first-seen order. A scanning failure is logged and yields an empty
     * list.
     */
    public static List<PotionEntry> scan(Player player, int maxSlots) {
        // Insertion order keeps types in the order of their lowest slot index. A plain HashMap
        // would shuffle the menu on every scan.
        Map<String, PotionEntry> found = new LinkedHashMap<>();
        try {
            Inventory inv = player.getInventory();
            // Slots are visited in ascending order, which keeps each entry's slotIndices
            // ascending.
            for (int i = 0; i < inv.items.size(); i++) {
                addIfPotion(found, inv.items.get(i), i);
            }
        } catch (Throwable t) {
            LOGGER.error("Failed to scan player inventory for potions", t);
            return new ArrayList<>();
        }

        List<PotionEntry> results = new ArrayList<>();
        for (PotionEntry entry : found.values()) {
            // Disabled types are filtered out before the cap is counted, so hidden potions never
            // use up menu slots.
            if (!PotionRadialConfig.isPotionEnabled(entry.key())) {
                continue; // hidden by the player
            }
            results.add(entry);
            // The size check runs after the add. A maxSlots of zero or less still returns one
            // entry when any type is enabled.
            if (results.size() >= maxSlots) {
                break;
            }
        }
        return results;
    }

    private static void addIfPotion(Map<String, PotionEntry> found, ItemStack stack, int slotIndex) {
        if (stack.isEmpty() || !(stack.getItem() instanceof PotionItem)) {
            return;
        }
        // Stacks with no contents, or with a potion missing from the registry, all share this
        // literal. resolveGhostEntry checks for the same string.
        String potionId = "unknown";
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents != null && contents.potion().isPresent()) {
            ResourceLocation id = BuiltInRegistries.POTION.getKey(contents.potion().get().value());
            if (id != null) {
                potionId = id.toString();
            }
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // For example, "minecraft:splash_potion|minecraft:swiftness". The same potion in a
        // different item form gets its own key.
        String key = itemId + "|" + potionId;

        PotionEntry existing = found.get(key);
        if (existing == null) {
            // This single-item copy keeps the display stack separate from the inventory slot and
            // its count.
            existing = new PotionEntry(key, stack.copyWithCount(1), new ArrayList<>());
            found.put(key, existing);
        }
        // Only scanned entries have this mutable list. Ghost entries hold an immutable List.of().
        existing.slotIndices().add(slotIndex);
    }

    /**
     * Rebuilds a display-only slot for a locked potion that is not currently in the
     * inventory.
     *
     * @param potionKey stored in the persisted config key format
     * @return an unowned menu entry, or {@code null} when the saved key is malformed or
     *     names registry entries unavailable in the current world/mod set
     */
    public static PotionEntry resolveGhostEntry(String potionKey) {
        try {
            // Limit 2 puts everything after the first "|" into the potion id. A key without "|"
            // yields null.
            String[] parts = potionKey.split("\\|", 2);
            if (parts.length != 2) {
                return null;
            }
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(parts[0]));
            if (item == null || !(item instanceof PotionItem)) {
                return null;
            }
            ItemStack stack = new ItemStack(item);
            // An "unknown" key becomes a bare item with no potion contents, mirroring the
            // scanner's fallback.
            if (!"unknown".equals(parts[1])) {
                Potion potion = BuiltInRegistries.POTION.get(ResourceLocation.parse(parts[1]));
                if (potion == null) {
                    return null;
                }
                stack.set(DataComponents.POTION_CONTENTS,
                        new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(potion)));
            }
            return new PotionEntry(potionKey, stack, List.of());
        } catch (Throwable t) {
            LOGGER.error("Radial menu could not rebuild a ghost slot for locked potion \""
                    + potionKey + "\"", t);
            return null;
        }
    }
}
