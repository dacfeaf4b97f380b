// Stand-in for the game: Minecraft 1.21.1's registry holder, Mojang names. Not the game's code.
package net.minecraft.core;

public record Holder<T>(T value) {
}
