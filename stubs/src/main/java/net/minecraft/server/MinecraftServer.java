// Stand-in for the game: Minecraft 1.21.1's server, only the target of the Fabric part's example mixin.
package net.minecraft.server;

public class MinecraftServer {
}
