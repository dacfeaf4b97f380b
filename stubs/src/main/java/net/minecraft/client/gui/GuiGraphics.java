// Stand-in for the game: Minecraft 1.21.1's GUI graphics, Mojang names; it keeps each text and item drawn for the host
// to print, and draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + stack.getHoverName().getString() + " at " + x + "," + y);
    }
}
