// Stand-in for the game: Minecraft 1.21.1's data component type, Mojang names. Not the game's code.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
