// Stand-in for the game: Minecraft 1.21.1's player, intermediary names; it keeps its action-bar messages and
// drinks a potion over the ticks the host runs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {

    public final class_1723 field_7498 = new class_1723();
    public final List<String> messages = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private class_1799 drinking;
    private int drinkTicks;

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
    }

    public boolean method_6115() {
        return drinkTicks > 0;
    }

    void startDrinking(class_1799 stack, int ticks) {
        drinking = stack;
        drinkTicks = ticks;
    }

    /** Host, once a tick: a running drink counts down and takes one potion when it ends. */
    public void tickDrinking() {
        if (drinkTicks > 0 && --drinkTicks == 0) {
            drinking.shrink(1);
        }
    }
}
