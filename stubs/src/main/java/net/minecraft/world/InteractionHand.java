// Stand-in for the game: Minecraft 1.21.1's hand enum, Mojang names. Not the game's code.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
