// Stand-in for NeoForge: the client tick events; the host posts Post on the game bus at the end of each tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {

    public static class Post extends ClientTickEvent {
    }
}
