// Stand-in for the game: Minecraft 1.21.1's interaction manager, intermediary names; a swap click swaps two
// inventory stacks, using a potion throws it or starts drinking it.
package net.minecraft;

import java.util.List;

public class class_636 {

    private static final int DRINK_TICKS = 32;

    /** Swaps the stack behind a player-inventory slot id (9-35 main, 36-44 hotbar) with hotbar slot {@code button}. */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        List<class_1799> main = player.method_31548().field_7547;
        int index = slotId >= 36 ? slotId - 36 : slotId;
        class_1799 stack = main.get(index);
        main.set(index, main.get(button));
        main.set(button, stack);
    }

    public void method_2919(class_1657 player, class_1268 hand) {
        class_1661 inventory = player.method_31548();
        class_1799 stack = inventory.field_7547.get(inventory.field_7545);
        if (stack.method_7909() instanceof class_4537) {
            stack.shrink(1);
        } else if (stack.method_7909() instanceof class_1812) {
            player.startDrinking(stack, DRINK_TICKS);
        }
    }
}
