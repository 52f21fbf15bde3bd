// Stand-in of the host (Minecraft 1.12.2 / Forge): the launcher, FML start, integrated server and tick loop, written from the mod's calls.
package host;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Bootstrap;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Starts the mod like FML would and plays the integrated server. All host state is static (Minecraft, FML bus,
 * network queues, Keyboard, Mouse): creating a Launcher resets it, so a second Launcher in the same JVM is a restart.
 * Drive it with {@link #run(String)} (see {@link Commands} for the command syntax).
 */
public class Launcher {
    public static final int FLOOR_Y = 3, FLOOR_RADIUS = 8;
    /** Ticks run at most after an input command while messages or client tasks are still pending. */
    static final int SETTLE_TICKS = 20;

    public final File gameDir;
    public final Object mod;
    public final Class<?> modClass;
    public final Minecraft mc;
    public final WorldServer serverWorld;
    public final EntityPlayerMP serverPlayer;
    public final NetHandlerPlayServer connection;
    public final World clientWorld;
    public final EntityPlayer clientPlayer;
    /** Every exception caught in a tick (handlers, tasks, screens); run() also reports them. */
    public final List<Throwable> errors = new ArrayList<Throwable>();
    private final Commands commands = new Commands(this);
    public int ticks;

    /** Scans class directories or jars (already on the classpath, or loaded in a child loader) for the @Mod class. */
    public Launcher(File gameDir, File... classRoots) { this(gameDir, scan(classRoots)); }

    public Launcher(File gameDir, Collection<Class<?>> classes) {
        Bootstrap.register();
        this.gameDir = gameDir;
        // fresh host state (restart in the same JVM)
        mc = Minecraft.reset();
        FMLCommonHandler.reset();
        SimpleNetworkWrapper.resetQueues();
        Keyboard.releaseAll(); Keyboard.clearEvents();
        Mouse.releaseAll(); Mouse.clearEvents(); Mouse.getDWheel(); Mouse.hostMove(0, 0);
        FontRenderer.clearDrawn();
        new File(gameDir, "mods").mkdirs();
        mc.mcDataDir = gameDir;

        // integrated server: a stone floor and the player
        serverWorld = new WorldServer();
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++)
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++)
                serverWorld.setBlockState(new BlockPos(x, FLOOR_Y, z), Blocks.STONE.getDefaultState());
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
        serverPlayer = new EntityPlayerMP(serverWorld, profile);
        serverPlayer.permissionLevel = 4; // the owner of a world with cheats on
        serverPlayer.setPositionAndRotation(0.5, FLOOR_Y + 1, 0.5, 0, 0);
        serverWorld.spawnEntity(serverPlayer);
        connection = new NetHandlerPlayServer(serverPlayer);
        // client world and player (same entity id)
        clientWorld = new World(true);
        clientPlayer = new EntityPlayer(clientWorld, profile);
        clientPlayer.setEntityId(serverPlayer.getEntityId());
        clientPlayer.setUniqueId(serverPlayer.getUniqueID());
        clientPlayer.setPositionAndRotation(serverPlayer.posX, serverPlayer.posY, serverPlayer.posZ, 0, 0);
        clientWorld.spawnEntity(clientPlayer);
        mc.world = clientWorld;
        mc.player = clientPlayer;
        Sync.sync(serverWorld, clientWorld, serverPlayer, clientPlayer);

        // FML: the @Mod class, its instance, the client proxy, the lifecycle events
        Class<?> found = null;
        // Only the first @Mod class is started; FML loads every @Mod class it finds as its own
        // mod.
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) { found = c; break; }
        if (found == null) throw new IllegalStateException("no @Mod class among " + classes.size() + " classes");
        modClass = found;
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
            for (Field f : modClass.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                // Any static @Mod.Instance field whose type fits gets this mod; FML also reads the
                // annotation's mod id, which can name another mod.
                if (f.isAnnotationPresent(Mod.Instance.class) && f.getType().isInstance(mod)) f.set(null, mod);
                SidedProxy sp = f.getAnnotation(SidedProxy.class);
                if (sp != null) f.set(null, Class.forName(sp.clientSide(), true, modClass.getClassLoader()).getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set up " + modClass.getName(), e);
        }
        // FML also fires construction and load-complete events, which are never sent here.
        lifecycle(new FMLPreInitializationEvent());
        lifecycle(new FMLInitializationEvent());
        lifecycle(new FMLPostInitializationEvent());
        mc.objectMouseOver = mouseOver();
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event type. */
    private void lifecycle(Object event) {
        for (Method m : modClass.getMethods()) {
            if (!m.isAnnotationPresent(Mod.EventHandler.class) || m.getParameterTypes().length != 1
                    || !m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(mod, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(m + " failed", e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    /** One tick: client (player tick, tasks, messages, screen), server (messages, tasks), then the sync. */
    public void tick() {
        // Client and server run in lockstep on one thread here, while the game ticks the
        // integrated server on its own thread. Only PlayerTickEvent is posted, never client,
        // server or world tick events.
        ticks++;
        FontRenderer.clearDrawn();
        mc.objectMouseOver = mouseOver();
        if (mc.player != null) {
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.player));
            post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.player));
        }
        mc.runScheduledTasks(errors);
        SimpleNetworkWrapper.deliver(Side.CLIENT, null, errors);
        GuiScreen s = mc.currentScreen;
        try {
            if (s != null) s.updateScreen();
            s = mc.currentScreen;
            if (s != null) s.drawScreen(guiMouseX(s), guiMouseY(s), 0f);
        } catch (Throwable t) {
            error(t);
        }
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, serverPlayer));
        SimpleNetworkWrapper.deliver(Side.SERVER, connection, errors);
        try {
            serverWorld.runScheduledTasks();
        } catch (Throwable t) {
            error(t);
        }
        post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, serverPlayer));
        try {
            Sync.sync(serverWorld, clientWorld, serverPlayer, clientPlayer);
        } catch (Throwable t) {
            error(t);
        }
        mc.objectMouseOver = mouseOver();
    }

    /** Ticks once, then on while messages or client tasks are pending (at most SETTLE_TICKS more). */
    void tickAndSettle() {
        tick();
        for (int i = 0; i < SETTLE_TICKS && (SimpleNetworkWrapper.hasPending() || mc.hasScheduledTasks()); i++) tick();
    }

    private void post(TickEvent e) {
        try {
            FMLCommonHandler.instance().bus().post(e);
        } catch (Throwable t) {
            error(t);
        }
    }

    void error(Throwable t) {
        t.printStackTrace();
        errors.add(t);
    }

    static int guiMouseX(GuiScreen s) { return Mouse.getX() * s.width / Minecraft.getMinecraft().displayWidth; }

    static int guiMouseY(GuiScreen s) { return s.height - Mouse.getY() * s.height / Minecraft.getMinecraft().displayHeight - 1; }

    /** The client's crosshair target: an entity along the look within 5 blocks if nearer than the block hit, else the block, else MISS. */
    public RayTraceResult mouseOver() {
        EntityPlayer p = mc.player;
        if (p == null || mc.world == null) return null;
        // Reach is fixed at 5. The game uses 6 in creative and 4.5 otherwise, and outside creative
        // it ignores entities more than 3 blocks away.
        double reach = 5;
        RayTraceResult block = p.rayTrace(reach, 1f);
        Vec3d eye = p.getPositionEyes(1f), look = p.getLook(1f);
        Vec3d end = eye.addVector(look.x * reach, look.y * reach, look.z * reach);
        double best = block != null ? block.hitVec.distanceTo(eye) : reach;
        Entity hit = null;
        Vec3d hitVec = null;
        AxisAlignedBB area = p.getEntityBoundingBox().expand(look.x * reach, look.y * reach, look.z * reach).grow(1, 1, 1);
        for (Entity e : mc.world.getEntitiesWithinAABBExcludingEntity(p, area)) {
            double b = e.getCollisionBorderSize();
            AxisAlignedBB box = e.getEntityBoundingBox().grow(b, b, b);
            if (box.contains(eye)) {
                hit = e; hitVec = eye; best = 0;
                continue;
            }
            RayTraceResult r = box.calculateIntercept(eye, end);
            if (r != null && eye.distanceTo(r.hitVec) < best) {
                hit = e; hitVec = r.hitVec; best = eye.distanceTo(r.hitVec);
            }
        }
        if (hit != null) return new RayTraceResult(hit, hitVec);
        if (block != null) return block;
        return new RayTraceResult(RayTraceResult.Type.MISS, end, EnumFacing.UP, new BlockPos(end.x, end.y, end.z));
    }

    /** Runs one command line and returns what the player would see (see {@link Commands}). */
    public String run(String commandLine) {
        int before = errors.size();
        String out;
        try {
            out = commands.run(commandLine.trim());
        } catch (IllegalArgumentException e) {
            out = "error: " + e.getMessage();
        } catch (Throwable t) {
            error(t);
            out = "";
        }
        StringBuilder sb = new StringBuilder(out);
        for (int i = before; i < errors.size(); i++) {
            if (sb.length() > 0) sb.append('\n');
            Throwable t = errors.get(i);
            sb.append("error: ").append(t);
            if (t.getStackTrace().length > 0) sb.append(" at ").append(t.getStackTrace()[0]);
        }
        return sb.toString();
    }

    // ---- start from the command line

    /** args: gameDir [class dirs or jars to scan for @Mod ...] (none: the classpath); then one command per stdin line. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: host.Launcher <gameDir> [mod classes dir or jar ...]  (commands on stdin)");
            System.exit(2);
        }
        List<File> roots = new ArrayList<File>();
        for (int i = 1; i < args.length; i++) roots.add(new File(args[i]));
        if (roots.isEmpty())
            for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) if (!s.isEmpty()) roots.add(new File(s));
        Launcher l = new Launcher(new File(args[0]), roots.toArray(new File[0]));
        System.out.println("loaded " + l.modClass.getName() + " into " + l.gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit") || line.trim().equals("exit")) break;
            String out = l.run(line);
            if (!out.isEmpty()) System.out.println(out);
            System.out.flush();
        }
    }

    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    /** Classes (only those naming the @Mod annotation, loaded lazily) from directories and jars. */
    static List<Class<?>> scan(File... roots) {
        List<URL> urls = new ArrayList<URL>();
        try {
            for (File r : roots) urls.add(r.toURI().toURL());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        ClassLoader parent = Launcher.class.getClassLoader();
        ClassLoader child = new URLClassLoader(urls.toArray(new URL[0]), parent);
        List<String> names = new ArrayList<String>();
        for (File r : roots) {
            try {
                if (r.isDirectory()) walk(r, r, names);
                else if (r.isFile() && r.getName().endsWith(".jar")) {
                    JarFile jar = new JarFile(r);
                    try {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            JarEntry e = en.nextElement();
                            if (!e.getName().endsWith(".class")) continue;
                            InputStream in = jar.getInputStream(e);
                            try {
                                if (mentionsMod(readAll(in))) names.add(e.getName());
                            } finally {
                                in.close();
                            }
                        }
                    } finally {
                        jar.close();
                    }
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot read " + r, e);
            }
        }
        List<Class<?>> out = new ArrayList<Class<?>>();
        for (String n : names) {
            String cn = n.substring(0, n.length() - ".class".length()).replace('/', '.').replace(File.separatorChar, '.');
            try {
                out.add(Class.forName(cn, false, parent));
            } catch (Throwable t) {
                try {
                    out.add(Class.forName(cn, false, child));
                } catch (Throwable t2) {
                    // not loadable here: not the mod
                }
            }
        }
        return out;
    }

    private static void walk(File root, File dir, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) walk(root, f, names);
            else if (f.getName().endsWith(".class") && mentionsMod(Files.readAllBytes(f.toPath())))
                names.add(root.toURI().relativize(f.toURI()).getPath());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static boolean mentionsMod(byte[] b) {
        outer:
        for (int i = 0; i + MOD_DESC.length <= b.length; i++) {
            for (int j = 0; j < MOD_DESC.length; j++) if (b[i + j] != MOD_DESC[j]) continue outer;
            return true;
        }
        return false;
    }
}
