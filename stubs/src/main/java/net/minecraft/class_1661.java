// Stand-in for the game: Minecraft 1.21.1's player inventory, intermediary names: 36 stacks, 0-8 the hotbar.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {

    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.EMPTY));
    public int field_7545;
}
