// Stand-in for the game: Minecraft 1.21.1's click type enum, Mojang names. Not the game's code.
package net.minecraft.world.inventory;

public enum ClickType {
    SWAP
}
