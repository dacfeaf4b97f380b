// Stand-in for the game: Minecraft 1.21.1's player inventory menu, Mojang names. Not the game's code.
package net.minecraft.world.inventory;

public class InventoryMenu {

    public final int containerId = 0;
}
