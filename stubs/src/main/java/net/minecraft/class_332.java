// Stand-in for the game: Minecraft 1.21.1's draw context, intermediary names; it keeps each text and item drawn
// for the host to print, and draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25300(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack.method_7964().getString() + " at " + x + "," + y);
    }
}
