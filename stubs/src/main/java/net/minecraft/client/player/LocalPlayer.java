// Stand-in for the game: Minecraft 1.21.1's local player, Mojang names. Not the game's code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public ClientPacketListener connection;
}
