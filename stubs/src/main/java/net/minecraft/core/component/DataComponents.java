// Stand-in for the game: Minecraft 1.21.1's data component types, Mojang names. Not the game's code.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;

public final class DataComponents {

    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>();

    private DataComponents() {
    }
}
