// The stand-in game: it plays the host's part for hgkeyradial, as Minecraft 1.20.1 with Forge 47 would.
// It loads a mod, feeds key and mouse input the way the game does, ticks, and draws the open screen
// after every input and tick (and for a shot). The tests and the start both drive it through run().
package standin;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

public final class Game {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;
    private static final int SCALE = 2;
    private static final List<String> MOUSE_BUTTONS = List.of("mouse.left", "mouse.right", "mouse.middle");

    public final Minecraft mc = new Minecraft(new Window(WIDTH * SCALE, HEIGHT * SCALE, SCALE));
    /** How many clicks of each mapping the game has taken on its ticks. */
    public final Map<String, Integer> fired = new LinkedHashMap<>();
    private final BufferedImage image = new BufferedImage(WIDTH * SCALE, HEIGHT * SCALE, BufferedImage.TYPE_INT_ARGB);
    private long nextTick = Util.m_137550_() + 50;
    private double mouseX;
    private double mouseY;

    /**
     * The start: makes the game, loads the mod class named as the argument, then runs one command a
     * line until quit, printing after each what fired, what is down and which screen is open.
     */
    public static void main(String[] args) throws Exception {
        Game game = new Game();
        loadMod(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        List<String> down = List.of();
        String screen = "none";
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                game.run(line);
            } catch (Exception e) {
                System.out.println("  " + e);
            }
            game.fired.forEach((name, count) -> System.out.println("  fired " + name + " x" + count));
            game.fired.clear();
            if (!game.down().equals(down)) System.out.println("  down " + (down = game.down()));
            String now = game.mc.f_91080_ == null ? "none" : game.mc.f_91080_.getClass().getSimpleName();
            if (!now.equals(screen)) System.out.println("  screen " + (screen = now));
        }
    }

    public Game() throws IOException {
        loadLanguage("minecraft");
    }

    /** Loads a mod as Forge does: the class's @Mod id names its language file, then the class is constructed. */
    public static void loadMod(String className) throws ReflectiveOperationException, IOException {
        Class<?> modClass = Class.forName(className);
        loadLanguage(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
    }

    private static void loadLanguage(String id) throws IOException {
        try (InputStream json = Game.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
            if (json != null) I18n.load(json);
        }
    }

    /** Runs commands, one per string; what they are is told in the README. */
    public void run(String... commands) throws IOException {
        for (String command : commands) {
            String[] a = command.trim().split("\\s+");
            switch (a[0]) {
                case "bind" -> bind(a[1], key(a[2]), a.length > 3 ? modifier(a[3]) : KeyModifier.NONE);
                case "press", "release" -> input(a[1], a[0].equals("press"));
                case "move" -> move(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                case "click" -> {
                    move(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                    input("mouse.left", true);
                    input("mouse.left", false);
                }
                case "scroll" -> {
                    move(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                    if (mc.f_91080_ != null) mc.f_91080_.m_6050_(mouseX, mouseY, Double.parseDouble(a[3]));
                    render();
                }
                case "wait" -> waitMillis(Long.parseLong(a[1]));
                case "options" -> mc.m_91152_(new OptionsScreen(mc.f_91080_, mc.f_91066_));
                case "focus" -> mc.m_7440_(a[1].equals("on"));
                case "shot" -> {
                    // The frame as the game would draw it now, after commands that are not input too.
                    render();
                    ImageIO.write(image, "png", new File(a[1]));
                }
                default -> throw new IllegalArgumentException("unknown command: " + a[0]);
            }
        }
    }

    /** The names of the mappings that are down. */
    public List<String> down() {
        return Arrays.stream(mc.f_91066_.f_92059_).filter(KeyMapping::m_90857_).map(KeyMapping::m_90860_).toList();
    }

    private void bind(String name, InputConstants.Key key, KeyModifier modifier) {
        Options options = mc.f_91066_;
        options.f_92059_ = Arrays.copyOf(options.f_92059_, options.f_92059_.length + 1);
        options.f_92059_[options.f_92059_.length - 1] = new KeyMapping(name, modifier, key);
    }

    private static KeyModifier modifier(String name) {
        return KeyModifier.valueOf(name.equals("ctrl") ? "CONTROL" : name.toUpperCase());
    }

    private static InputConstants.Key key(String name) {
        int button = MOUSE_BUTTONS.indexOf(name);
        return button >= 0 ? InputConstants.Type.MOUSE.m_84895_(button) : InputConstants.m_84827_(keyCode(name), 0);
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "escape" -> 256;
            case "shift" -> 340;
            case "ctrl" -> 341;
            case "alt" -> 342;
            default -> {
                if (name.length() != 1 || !Character.isLetterOrDigit(name.charAt(0))) throw new IllegalArgumentException("unknown key: " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }

    /**
     * A key or mouse button goes to the open screen, and stops there when the screen takes it; with no
     * screen the mappings bound to it are set, and a press clicks. Then a key's event is posted.
     */
    private void input(String name, boolean down) {
        int button = MOUSE_BUTTONS.indexOf(name);
        int code = button >= 0 ? button : keyCode(name);
        if (button < 0) KeyModifier.setHeld(code, down);
        Screen screen = mc.f_91080_;
        boolean taken = false;
        if (screen != null) {
            taken = button >= 0
                    ? (down ? screen.m_6375_(mouseX, mouseY, button) : screen.m_6348_(mouseX, mouseY, button))
                    : (down ? screen.m_7933_(code, 0, 0) : screen.m_7920_(code, 0, 0));
        } else {
            InputConstants.Key key = key(name);
            KeyMapping.m_90837_(key, down);
            if (down) KeyMapping.m_90835_(key);
        }
        if (!taken && button < 0) MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, down ? 1 : 0));
        render();
    }

    private void move(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (mc.f_91080_ != null) mc.f_91080_.m_94757_(x, y);
        render();
    }

    /** Lets game time pass, a tick every 50 ms. */
    private void waitMillis(long millis) {
        long end = Util.m_137550_() + millis;
        for (; nextTick <= end; nextTick += 50) {
            Util.advance(nextTick - Util.m_137550_());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // The game's own key handling takes each mapping's clicks.
            for (KeyMapping m : mc.f_91066_.f_92059_) {
                while (m.m_90859_()) fired.merge(m.m_90860_(), 1, Integer::sum);
            }
            render();
        }
        Util.advance(end - Util.m_137550_());
    }

    /** Draws the open screen over a plain backdrop, as the game draws each frame. */
    private void render() {
        GuiGraphics graphics = new GuiGraphics(image, SCALE);
        graphics.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF4A6A3A);
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
    }
}
