// Stand-in for the game: Minecraft 1.21.1's client game mode, Mojang names; a swap click swaps two inventory stacks,
// using a potion throws it or starts drinking it.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ThrowablePotionItem;

public class MultiPlayerGameMode {

    private static final int DRINK_TICKS = 32;

    /** Swaps the stack behind an inventory-menu slot id (9-35 main, 36-44 hotbar) with hotbar slot {@code button}. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        List<ItemStack> items = player.getInventory().items;
        // Ignores containerId and clickType and always swaps, unlike the game, which acts by click
        // type.
        int index = slotId >= 36 ? slotId - 36 : slotId;
        ItemStack stack = items.get(index);
        items.set(index, items.get(button));
        items.set(button, stack);
    }

    public void useItem(Player player, InteractionHand hand) {
        Inventory inventory = player.getInventory();
        ItemStack stack = inventory.items.get(inventory.selected);
        if (stack.getItem() instanceof ThrowablePotionItem) {
            stack.shrink(1);
        } else if (stack.getItem() instanceof PotionItem) {
            player.startDrinking(stack, DRINK_TICKS);
        }
    }
}
