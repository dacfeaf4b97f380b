// Stand-in for the game: Minecraft 1.21.1's text renderer, intermediary names. Not the game's code.
package net.minecraft;

public class class_327 {

    public final int field_2000 = 9;
}
