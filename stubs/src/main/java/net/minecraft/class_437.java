// Stand-in for the game: Minecraft 1.21.1's screen base class, intermediary names; the base versions do nothing.
package net.minecraft;

/**
 * A screen base whose handlers only return fixed values; in the game, the key-press handler closes
 * the screen on Escape.
 */
public class class_437 {

    public final class_2561 title;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void method_25426() {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public void method_25419() {
    }
}
