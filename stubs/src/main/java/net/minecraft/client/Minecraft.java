// Stand-in of the host (Minecraft 1.12.2 / Forge): the client object, written from the mod's calls.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft instance;

    public World world;
    public EntityPlayer player;
    public GuiScreen currentScreen;
    public RayTraceResult objectMouseOver;
    public GameSettings gameSettings = new GameSettings();
    public File mcDataDir = new File(".");
    public int displayWidth = 854;
    public int displayHeight = 480;
    private final TextureManager textureManager = new TextureManager();
    public FontRenderer fontRenderer = new FontRenderer(gameSettings, new ResourceLocation("textures/font/ascii.png"), textureManager, false);
    private final RenderItem renderItem = new RenderItem();
    private final RenderManager renderManager = new RenderManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private final LanguageManager languageManager = new LanguageManager();
    private List<Runnable> scheduled = new ArrayList<Runnable>();

    public static Minecraft getMinecraft() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Host: replaces the singleton with a fresh client (restart in the same JVM). */
    public static Minecraft reset() { instance = new Minecraft(); return instance; }

    /** Closes the old screen (onGuiClosed), then lays out the new one at the scaled size; null closes. */
    public void displayGuiScreen(GuiScreen screen) {
        GuiScreen old = currentScreen;
        if (old != null) old.onGuiClosed();
        // A null screen simply closes here. Minecraft instead swaps in the main menu when there is
        // no world, or the game-over screen when the player is dead.
        currentScreen = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this);
            screen.setWorldAndResolution(this, res.getScaledWidth(), res.getScaledHeight());
        }
    }

    /** Runs the task on the client's next tick, in order. */
    public void addScheduledTask(Runnable task) { scheduled.add(task); }

    /** Host: runs the tasks queued before this call (those added meanwhile run next tick). */
    public void runScheduledTasks(List<Throwable> errorSink) {
        List<Runnable> batch = scheduled;
        scheduled = new ArrayList<Runnable>();
        for (Runnable r : batch) {
            try {
                r.run();
            } catch (Throwable t) {
                t.printStackTrace();
                if (errorSink != null) errorSink.add(t);
            }
        }
    }

    public boolean hasScheduledTasks() { return !scheduled.isEmpty(); }

    /**
     * This is always true here. Minecraft answers from whether its integrated server is running.
     */
    public boolean isSingleplayer() { return true; }
    public RenderItem getRenderItem() { return renderItem; }
    public RenderManager getRenderManager() { return renderManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public SoundHandler getSoundHandler() { return soundHandler; }
    public LanguageManager getLanguageManager() { return languageManager; }
}
