// Stand-in for the game: Minecraft 1.21.1's font, Mojang names. Not the game's code.
package net.minecraft.client.gui;

public class Font {

    public final int lineHeight = 9;
}
