// Stand-in for the game: Minecraft 1.21.1's registry, intermediary names; ids to values and back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2378<T> {

    private final Map<class_2960, T> values = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void add(String path, T value) {
        class_2960 id = new class_2960("minecraft", path);
        values.put(id, value);
        ids.put(value, id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        return values.get(id);
    }

    public class_6880<T> method_47983(T value) {
        return new class_6880<>(value);
    }
}
