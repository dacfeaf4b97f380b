// Stand-in for the game: Minecraft 1.21.1's mouse, Mojang names; the host sets the cursor, in window pixels.
package net.minecraft.client;

public class MouseHandler {

    public double x;
    public double y;

    public double xpos() {
        return x;
    }

    public double ypos() {
        return y;
    }
}
