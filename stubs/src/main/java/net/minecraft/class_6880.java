// Stand-in for the game: Minecraft 1.21.1's registry entry, intermediary names. Not the game's code.
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
