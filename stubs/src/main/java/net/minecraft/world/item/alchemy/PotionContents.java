// Stand-in for the game: Minecraft 1.21.1's potion contents component, Mojang names. Not the game's code.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import net.minecraft.core.Holder;

public record PotionContents(Optional<Holder<Potion>> potion) {

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion));
    }
}
