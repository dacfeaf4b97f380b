// Stand-in for the game: Minecraft 1.21.1's client (MinecraftClient), intermediary names. Not the game's code.
package net.minecraft;

public class class_310 {

    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public class_312 field_1729;

    private final class_1041 window;
    private final class_327 textRenderer = new class_327();

    public class_310(class_1041 window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Sets the open screen; a new screen is sized to the window and initialised. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22793 = textRenderer;
            screen.field_22789 = window.method_4486();
            screen.field_22790 = window.method_4502();
            screen.method_25426();
        }
    }
}
