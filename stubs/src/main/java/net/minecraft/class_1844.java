// Stand-in for the game: Minecraft 1.21.1's potion contents component, intermediary names. Not the game's code.
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_6880<class_1842>> comp_2378) {

    public class_1844(class_6880<class_1842> potion) {
        this(Optional.of(potion));
    }
}
