// The start: a short example that does the game's and its loader's part for one part of the mod (see README).
// Not part of either mod jar.
package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Starts a part the way its loader does, sets up a client (a window of 854 x 480 pixels at GUI scale 2, a local
 * player with an empty inventory), then runs the commands it reads, one a line:
 * {@code give SLOT ITEM [POTION] [COUNT]}, {@code select SLOT}, {@code press KEY}, {@code release KEY},
 * {@code mouse X Y} (GUI units), {@code click}, {@code tick [N]} and {@code show}.
 */
public abstract class Host {

    protected static final int WIDTH = 854;
    protected static final int HEIGHT = 480;
    protected static final int SCALE = 2;

    protected PrintStream out;
    private double mouseX;
    private double mouseY;

    /** Starts the part the way its loader does, then sets up the client and its player. */
    protected abstract void start(Path gameDir) throws Exception;

    protected abstract void give(int slot, String item, String potion, int count);

    protected abstract void select(int slot);

    /** Sets every registered key binding on the key, then hands the key to the open screen. */
    protected abstract void key(int keyCode, boolean down);

    /** Moves the cursor, in window pixels. */
    protected abstract void mouse(double x, double y);

    protected abstract void click(double x, double y);

    protected abstract void tick();

    /** The open screen's title, or null. */
    protected abstract String screen();

    /** Renders the open screen once: each text and item drawn. */
    protected abstract List<String> render(int x, int y);

    /** The player's action-bar messages; show prints, then clears them. */
    protected abstract List<String> messages();

    /** Each of the inventory's 36 stacks as "name xCOUNT", null for an empty one. */
    protected abstract List<String> inventory();

    protected abstract int selected();

    /** Runs a host in the working directory on standard input, logging at info as the game does. */
    protected static void runOnStandardInput(Supplier<Host> host) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        host.get().run(Path.of(""), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    public void run(Path gameDir, BufferedReader in, PrintStream out) throws Exception {
        this.out = out;
        start(gameDir);
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            try {
                command(words);
            } catch (RuntimeException e) {
                out.println("error: " + line.trim() + " (" + e.getMessage() + ")");
            }
        }
    }

    protected void command(String[] words) {
        switch (words[0]) {
            case "give" -> {
                boolean potion = words.length > 3 && !words[3].matches("\\d+");
                int countAt = potion ? 4 : 3;
                give(Integer.parseInt(words[1]), words[2], potion ? words[3] : null,
                        words.length > countAt ? Integer.parseInt(words[countAt]) : 1);
            }
            case "select" -> select(Integer.parseInt(words[1]));
            case "press", "release" -> key(keyCode(words[1]), words[0].equals("press"));
            case "mouse" -> {
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
                mouse(mouseX * SCALE, mouseY * SCALE);
            }
            case "click" -> click(mouseX, mouseY);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "show" -> show();
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private void show() {
        String screen = screen();
        out.println("screen " + (screen == null ? "none" : screen));
        if (screen != null) {
            render((int) mouseX, (int) mouseY).forEach(drawn -> out.println("  " + drawn));
        }
        messages().forEach(message -> out.println("message " + message));
        messages().clear();
        List<String> inventory = inventory();
        for (int slot = 0; slot < inventory.size(); slot++) {
            if (inventory.get(slot) != null) {
                out.println("slot " + slot + ": " + inventory.get(slot));
            }
        }
        out.println("selected " + selected());
    }

    /** GLFW's key code of a letter or digit is its character code. */
    private static int keyCode(String name) {
        if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        return Character.toUpperCase(name.charAt(0));
    }

    /**
     * Runs a script in a host of the given class that is loaded, with the part and the stand-ins, in a class
     * loader of its own, as a fresh game would; returns what it printed and logged.
     */
    public static String runIsolated(String hostClass, Path gameDir, String script) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        PrintStream err = System.err;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            System.setErr(out);
            Thread.currentThread().setContextClassLoader(loader);
            Object host = loader.loadClass(hostClass).getConstructor().newInstance();
            host.getClass().getMethod("run", Path.class, BufferedReader.class, PrintStream.class)
                    .invoke(host, gameDir, new BufferedReader(new StringReader(script)), out);
        } finally {
            System.setErr(err);
            Thread.currentThread().setContextClassLoader(context);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
