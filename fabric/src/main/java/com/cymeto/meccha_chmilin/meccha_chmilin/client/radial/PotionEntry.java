/*
 * Holds one potion kind's key, display stack and inventory slot indices; it counts as owned when
 * at least one slot holds it.
 */
package com.cymeto.meccha_chmilin.meccha_chmilin.client.radial;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public record PotionEntry(String key, class_1799 displayStack, List<Integer> slotIndices) {

    public boolean isOwned() {
        return !slotIndices.isEmpty();
    }
}
