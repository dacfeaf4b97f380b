package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * One potion as seen by the radial menu.
 *
 * <p>The menu shows a single slot per potion type.
 *
 * @param key          stable id, {@code "item_id|potion_id"} (also the config key).
 * @param displayStack potion item carrying the rendered name/colour for this type.
 * @param slotIndices  every inventory slot holding a potion of this type, in
 *                     ascending order.
 */
public record PotionEntry(String key, ItemStack displayStack, List<Integer> slotIndices) {

    /** True when at least one inventory slot holds this potion. */
    public boolean isOwned() {
        // Ghost entries from resolveGhostEntry carry an empty List.of(), so they always report
        // false here. Scanned entries always hold at least one slot.
        return !slotIndices.isEmpty();
    }
}
