// Stand-in for the game: Minecraft 1.21.1's selected-slot packet, Mojang names. Not the game's code.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {
}
