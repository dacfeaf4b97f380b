// The start for the Fabric part (fabric/): does the game's and the Fabric Loader's part (see README). Not part of the mod jar.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Plays the game's and Fabric Loader's role for the Fabric part: start runs each main initializer
 * named in fabric.mod.json, then each client one, and only then builds the client and its player.
 * Every command method Host calls afterwards works through client and player, so start must run
 * first. Keys reach each binding registered through KeyBindingHelper, then the open screen. tick
 * runs the player's drinking countdown, then each END_CLIENT_TICK listener.
 */
public class FabricHost extends Host {

    protected class_310 client;
    protected class_746 player;

    public static void main(String[] args) throws Exception {
        runOnStandardInput(FabricHost::new);
    }

    /** Reads fabric.mod.json from the class path and calls its main, then its client entrypoints. */
    @Override
    protected void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject entrypoints;
        // With no fabric.mod.json on the class path the stream is null, and the reader's
        // constructor throws.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // A missing "main" or "client" array gives null from getAsJsonArray, and the loop then
        // throws.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
        client = new class_310(new class_1041(WIDTH, HEIGHT, SCALE));
        client.field_1724 = player = new class_746();
        player.field_3944 = new class_634();
        client.field_1761 = new class_636();
        client.field_1729 = new class_312();
    }

    /**
     * Loads through this class's loader, so under Host.runIsolated the class comes from the
     * isolated loader.
     */
    private Object create(String className) throws Exception {
        return Class.forName(className, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance();
    }

    @Override
    protected void give(int slot, String item, String potion, int count) {
        // An unknown id gives null, which requireNonNull turns into the "unknown item" error line
        // that Host prints.
        class_1792 type = Objects.requireNonNull(class_7923.field_41178.method_10223(class_2960.method_60654(item)), "unknown item");
        class_1799 stack = new class_1799(type);
        if (potion != null) {
            class_1842 contents = Objects.requireNonNull(class_7923.field_41179.method_10223(class_2960.method_60654(potion)), "unknown potion");
            stack.method_57379(class_9334.field_49651, new class_1844(class_7923.field_41179.method_47983(contents)));
        }
        // In "give 0 minecraft:potion minecraft:healing 3" the fourth word isn't a number, so Host
        // passes it as the potion and 3 as the count.
        stack.setCount(count);
        player.method_31548().field_7547.set(slot, stack);
    }

    @Override
    protected void select(int slot) {
        // Only hotbar slots 0 to 8 pass; checkIndex throws for any other before the field changes.
        player.method_31548().field_7545 = Objects.checkIndex(slot, 9);
    }

    @Override
    protected void key(int keyCode, boolean down) {
        for (class_304 binding : KeyBindingHelper.registered()) {
            if (binding.method_1417(keyCode, 0)) {
                binding.setPressed(down);
            }
        }
        // Bindings change before the screen sees the key, so a screen handler that reads a binding
        // sees the new state.
        class_437 screen = client.field_1755;
        if (screen != null && down) {
            screen.method_25404(keyCode, 0, 0);
        } else if (screen != null) {
            screen.method_16803(keyCode, 0, 0);
        }
    }

    @Override
    protected void mouse(double x, double y) {
        // These are already window pixels: Host multiplies by SCALE, so "mouse 10 20" stores 20
        // and 40.
        client.field_1729.x = x;
        client.field_1729.y = y;
    }

    @Override
    protected void click(double x, double y) {
        // Gets the GUI units Host kept, 10 and 20 after "mouse 10 20"; without a screen the click
        // is dropped.
        if (client.field_1755 != null) {
            client.field_1755.method_25402(x, y, 0);
        }
    }

    @Override
    protected void tick() {
        // The countdown runs first, so on the 32nd tick after class_636 starts a drink, the potion
        // count has already dropped when the listeners run.
        player.tickDrinking();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
    }

    @Override
    protected String screen() {
        return client.field_1755 == null ? null : client.field_1755.title.getString();
    }

    @Override
    protected List<String> render(int x, int y) {
        class_332 context = new class_332();
        client.field_1755.method_25394(context, x, y, 0);
        return context.drawn;
    }

    @Override
    protected List<String> messages() {
        return player.messages;
    }

    @Override
    protected List<String> inventory() {
        List<String> slots = new ArrayList<>();
        // The list index equals the slot number that show prints; empty stacks become null, and
        // show skips them.
        for (class_1799 stack : player.method_31548().field_7547) {
            slots.add(stack.method_7960() ? null : stack.method_7964().getString() + " x" + stack.getCount());
        }
        return slots;
    }

    @Override
    protected int selected() {
        return player.method_31548().field_7545;
    }
}
