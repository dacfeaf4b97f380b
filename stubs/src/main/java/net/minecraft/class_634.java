// Stand-in for the game: Minecraft 1.21.1's client network handler, intermediary names; it keeps the packets sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {

    public final List<Object> sent = new ArrayList<>();

    public void method_52787(Object packet) {
        sent.add(packet);
    }
}
