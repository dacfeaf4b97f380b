// Stand-in for the game: Minecraft 1.21.1's key mapping, Mojang names; the host sets whether it is down.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {

    private final int keyCode;
    private boolean down;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean isDown() {
        return down;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
