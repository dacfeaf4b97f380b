// Stand-in for the game: Minecraft 1.21.1's player inventory screen handler, intermediary names.
package net.minecraft;

public class class_1723 {

    public final int field_7763 = 0;
}
