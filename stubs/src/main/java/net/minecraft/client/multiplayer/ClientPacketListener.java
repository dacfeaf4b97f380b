// Stand-in for the game: Minecraft 1.21.1's client packet listener, Mojang names; it keeps the packets sent.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class ClientPacketListener {

    public final List<Object> sent = new ArrayList<>();

    public void send(Object packet) {
        sent.add(packet);
    }
}
