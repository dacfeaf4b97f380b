// Stand-in for the game: Minecraft 1.21.1's player, Mojang names; it keeps its action-bar messages and drinks a potion
// over the ticks the host runs.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class Player {

    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private ItemStack drinking;
    private int drinkTicks;

    public Inventory getInventory() {
        return inventory;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        messages.add(message.getString());
    }

    public boolean isUsingItem() {
        return drinkTicks > 0;
    }

    public void startDrinking(ItemStack stack, int ticks) {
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
