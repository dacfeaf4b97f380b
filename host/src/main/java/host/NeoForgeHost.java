// The start for the NeoForge part (neoforge/): does the game's and FML's part (see README). Not part of the mod jar.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.platform.Window;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class NeoForgeHost extends Host {

    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    /**
     * Filled only by RegisterKeyMappingsEvent listeners during start; key checks this list and no
     * other.
     */
    private final List<KeyMapping> mappings = new ArrayList<>();
    protected Minecraft client;
    protected LocalPlayer player;

    public static void main(String[] args) throws Exception {
        runOnStandardInput(NeoForgeHost::new);
    }

    /**
     * Finds the mod through META-INF/neoforge.mods.toml, creates its @Mod class with the mod bus and a container,
     * registers each client @EventBusSubscriber class beside it on the bus it names, posts RegisterKeyMappingsEvent.
     */
    @Override
    protected void start(Path gameDir) throws Exception {
        // Without the file, getResource gives null and openStream throws.
        URL modsToml = getClass().getResource("/META-INF/neoforge.mods.toml");
        String modId;
        try (InputStream in = modsToml.openStream()) {
            // Only the id of the first [[mods]] entry is used.
            modId = TomlFormat.instance().createParser().parse(in).<List<Config>>get("mods").get(0).get("modId");
        }
        // The scan root depends on where the file is: inside a jar it is the jar's root, in a
        // directory it is two levels up, so classes/META-INF/neoforge.mods.toml scans classes.
        URI uri = modsToml.toURI();
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Path.of(uri).getParent().getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (Path file : files) {
            // A path such as pkg/Mod.class becomes pkg.Mod.class and then loses its suffix; using
            // the root file system's separator makes this work for jar and directory paths alike.
            String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
            // Classes are loaded without initialization, so the scan alone runs no static
            // initializer.
            classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, getClass().getClassLoader()));
        }
        if (uri.getScheme().equals("jar")) {
            root.getFileSystem().close();
        }
        ModContainer container = new ModContainer(modId, gameDir.resolve("config"));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Takes the first public constructor and fills its parameters by type: IEventBus
                // gets modBus, ModContainer gets the container, and anything else gets
                // Dist.CLIENT.
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : Dist.CLIENT)
                        .toArray());
            }
        }
        // Runs after the @Mod constructors, so listeners they add to modBus are registered before
        // these classes.
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // Classes that don't list Dist.CLIENT are skipped; MOD picks modBus, and any other bus
            // picks gameBus.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
            }
        }
        // Posted before the client is built, so its listeners run with no client yet.
        modBus.post(new RegisterKeyMappingsEvent(mappings));
        client = new Minecraft(new Window(WIDTH, HEIGHT, SCALE));
        client.player = player = new LocalPlayer();
        player.connection = new ClientPacketListener();
        client.gameMode = new MultiPlayerGameMode();
        client.mouseHandler = new MouseHandler();
    }

    @Override
    protected void give(int slot, String item, String potion, int count) {
        // An unknown id becomes the "unknown item" error line that Host prints.
        Item type = Objects.requireNonNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)), "unknown item");
        ItemStack stack = new ItemStack(type);
        if (potion != null) {
            Potion contents = Objects.requireNonNull(BuiltInRegistries.POTION.get(ResourceLocation.parse(potion)), "unknown potion");
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(contents)));
        }
        stack.setCount(count);
        // Replaces the slot's stack; a slot outside the list throws, and Host reports it.
        player.getInventory().items.set(slot, stack);
    }

    @Override
    protected void select(int slot) {
        player.getInventory().selected = Objects.checkIndex(slot, 9);
    }

    @Override
    protected void key(int keyCode, boolean down) {
        // Only key mappings registered through the event are matched, and every one with this code
        // follows the key.
        for (KeyMapping mapping : mappings) {
            if (mapping.matches(keyCode, 0)) {
                mapping.setDown(down);
            }
        }
        // Mappings change before the screen sees the key, so its handler reads the new state.
        Screen screen = client.screen;
        if (screen != null && down) {
            screen.keyPressed(keyCode, 0, 0);
        } else if (screen != null) {
            screen.keyReleased(keyCode, 0, 0);
        }
    }

    @Override
    protected void mouse(double x, double y) {
        client.mouseHandler.x = x;
        client.mouseHandler.y = y;
    }

    @Override
    protected void click(double x, double y) {
        // Gets the GUI-unit position Host kept; without a screen the click is dropped.
        if (client.screen != null) {
            client.screen.mouseClicked(x, y, 0);
        }
    }

    @Override
    protected void tick() {
        // The countdown runs first, so a ClientTickEvent.Post subscriber on gameBus sees a
        // finished drink's potion already taken.
        player.tickDrinking();
        gameBus.post(new ClientTickEvent.Post());
    }

    @Override
    protected String screen() {
        // Null with no screen open, which show prints as "screen none" before skipping render.
        return client.screen == null ? null : client.screen.title.getString();
    }

    @Override
    protected List<String> render(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, x, y, 0);
        return graphics.drawn;
    }

    @Override
    protected List<String> messages() {
        return player.messages;
    }

    @Override
    protected List<String> inventory() {
        List<String> slots = new ArrayList<>();
        for (ItemStack stack : player.getInventory().items) {
            slots.add(stack.isEmpty() ? null : stack.getHoverName().getString() + " x" + stack.getCount());
        }
        return slots;
    }

    @Override
    protected int selected() {
        return player.getInventory().selected;
    }
}
