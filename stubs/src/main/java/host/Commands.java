// Stand-in of the host (Minecraft 1.12.2 / Forge): the console commands (world, input, look), written from the mod's calls.
package host;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Command syntax (one a line; coordinates in GUI pixels 427x240 for the mouse):
 * /setblock x y z id [meta] | /summon name x y z | /give id [count] [damage] | /tp x y z [yaw pitch]
 * key NAME... | type TEXT | mouse x y | click x y [button] | drag x1 y1 x2 y2 [button] | wheel n
 * screen | world | tick [n] | (blank or # comment: nothing).
 * Input and world commands tick once (click and drag more, with the button held) and then keep ticking while
 * messages or client tasks are pending; they answer with the open screen's class.
 */
final class Commands {
    private final Launcher l;

    Commands(Launcher l) { this.l = l; }

    String run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return "";
        String[] a = line.split("\\s+");
        String c = a[0].toLowerCase();
        if (c.equals("type")) return type(line.length() > 5 ? line.substring(5) : "");
        // Numbers only: "~" relative coordinates fail in num(), though the game's /setblock
        // accepts them.
        if (c.equals("/setblock")) {
            need(a, 5, "/setblock x y z id [meta]");
            Block b = block(a[4]);
            IBlockState st = b.getStateFromMeta(a.length > 5 ? num(a[5]) : 0);
            BlockPos pos = new BlockPos(num(a[1]), num(a[2]), num(a[3]));
            l.serverWorld.setBlockState(pos, st);
            l.tickAndSettle();
            return "set " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + " to " + b.getRegistryName() + " meta " + b.getMetaFromState(st);
        }
        // Coordinates are required here; the game's /summon makes them optional.
        if (c.equals("/summon")) {
            need(a, 5, "/summon name x y z");
            Entity e = EntityList.createEntityByIDFromName(new ResourceLocation(a[1]), l.serverWorld);
            if (e == null) throw new IllegalArgumentException("unknown entity " + a[1]);
            e.setPositionAndRotation(dbl(a[2]), dbl(a[3]), dbl(a[4]), 0, 0);
            l.serverWorld.spawnEntity(e);
            l.tickAndSettle();
            return "summoned " + EntityList.getEntityString(e) + " id " + e.getEntityId();
        }
        // There is no target argument: the stack always goes to the one server player, while the
        // game's /give names a player first.
        if (c.equals("/give")) {
            need(a, 2, "/give id [count] [damage]");
            Item item = a[1].matches("\\d+") ? Item.getItemById(num(a[1])) : Item.getByNameOrId(a[1]);
            if (item == null) throw new IllegalArgumentException("unknown item " + a[1]);
            ItemStack s = new ItemStack(item, a.length > 2 ? num(a[2]) : 1, a.length > 3 ? num(a[3]) : 0);
            String desc = s.writeToNBT(new NBTTagCompound()).toString();
            l.serverPlayer.inventory.addItemStackToInventory(s);
            l.tickAndSettle();
            return "gave " + desc;
        }
        // There is no target argument either, unlike the game's /tp, which can name whom to move.
        if (c.equals("/tp")) {
            need(a, 4, "/tp x y z [yaw pitch]");
            float yaw = a.length > 4 ? (float) dbl(a[4]) : l.serverPlayer.rotationYaw;
            float pitch = a.length > 5 ? (float) dbl(a[5]) : l.serverPlayer.rotationPitch;
            l.serverPlayer.setPositionAndRotation(dbl(a[1]), dbl(a[2]), dbl(a[3]), yaw, pitch);
            l.clientPlayer.setPositionAndRotation(dbl(a[1]), dbl(a[2]), dbl(a[3]), yaw, pitch);
            l.tickAndSettle();
            return "teleported to " + a[1] + " " + a[2] + " " + a[3] + " " + yaw + " " + pitch + "; looking at " + target();
        }
        if (c.equals("key")) {
            need(a, 2, "key NAME...");
            int[] keys = new int[a.length - 1];
            for (int i = 1; i < a.length; i++) keys[i - 1] = keyCode(a[i]);
            for (int k : keys) Keyboard.hostKey(k, true);
            if (l.mc.currentScreen != null) screenInput();
            else {
                Keyboard.clearEvents();
                for (int k : keys) {
                    if (k == l.mc.gameSettings.keyBindInventory.getKeyCode() && l.mc.currentScreen == null)
                        l.mc.displayGuiScreen(new GuiInventory(l.mc.player));
                }
            }
            l.tick();
            for (int k : keys) Keyboard.hostKey(k, false);
            screenInput();
            l.tickAndSettle();
            return shown();
        }
        if (c.equals("mouse")) {
            need(a, 3, "mouse x y");
            move(num(a[1]), num(a[2]));
            screenInput();
            l.tickAndSettle();
            return shown();
        }
        if (c.equals("click")) {
            need(a, 3, "click x y [button]");
            int b = a.length > 3 ? num(a[3]) : 0;
            move(num(a[1]), num(a[2]));
            Mouse.hostButton(b, true);
            screenInput();
            l.tick();
            Mouse.hostButton(b, false);
            screenInput();
            l.tickAndSettle();
            return shown();
        }
        if (c.equals("drag")) {
            need(a, 5, "drag x1 y1 x2 y2 [button]");
            int x1 = num(a[1]), y1 = num(a[2]), x2 = num(a[3]), y2 = num(a[4]), b = a.length > 5 ? num(a[5]) : 0;
            move(x1, y1);
            Mouse.hostButton(b, true);
            screenInput();
            l.tick();
            for (int i = 1; i <= 4; i++) {
                move(x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
                screenInput();
                l.tick();
            }
            Mouse.hostButton(b, false);
            screenInput();
            l.tickAndSettle();
            return shown();
        }
        if (c.equals("wheel")) {
            need(a, 2, "wheel n");
            Mouse.hostWheel(num(a[1]));
            screenInput();
            l.tickAndSettle();
            Mouse.getDWheel();
            return shown();
        }
        if (c.equals("tick")) {
            int n = a.length > 1 ? num(a[1]) : 1;
            for (int i = 0; i < n; i++) l.tick();
            return "ticked " + n + "; " + shown();
        }
        if (c.equals("screen")) return screen();
        if (c.equals("world")) return world();
        throw new IllegalArgumentException("unknown command: " + a[0]);
    }

    // ---- input helpers

    /** GUI pixels to LWJGL's display pixels (origin bottom-left). */
    private void move(int gx, int gy) {
        Minecraft mc = l.mc;
        Mouse.hostMove(gx * mc.displayWidth / 427, mc.displayHeight - gy * mc.displayHeight / 240 - 1);
    }

    /** The open screen takes the queued mouse and keyboard events; without a screen they are dropped. */
    private void screenInput() {
        GuiScreen s = l.mc.currentScreen;
        try {
            if (s != null) s.handleInput();
        } catch (Throwable t) {
            l.error(t);
        }
        Keyboard.clearEvents();
        Mouse.clearEvents();
    }

    /** Each character is a key press (with shift held for shifted characters) given to the open screen. */
    private String type(String text) {
        for (char ch : text.toCharArray()) {
            int k = Keyboard.keyOf(ch);
            boolean shift = k != 0 && Keyboard.charOf(k, true) == ch && Keyboard.charOf(k, false) != ch;
            if (shift) Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
            Keyboard.setKeyDown(k, true);
            Keyboard.hostType(ch);
            screenInput();
            Keyboard.setKeyDown(k, false);
            if (shift) Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
        }
        l.tickAndSettle();
        return shown();
    }

    private static int keyCode(String name) {
        if (name.matches("\\d+")) return Integer.parseInt(name);
        String n = name.toUpperCase();
        if (n.startsWith("KEY_")) n = n.substring(4);
        if (n.equals("ENTER")) n = "RETURN";
        if (n.equals("BACKSPACE")) n = "BACK";
        if (n.equals("SHIFT")) n = "LSHIFT";
        if (n.equals("CTRL") || n.equals("CONTROL")) n = "LCONTROL";
        if (n.equals("ESC")) n = "ESCAPE";
        int k = Keyboard.getKeyIndex(n);
        if (k <= 0) throw new IllegalArgumentException("unknown key " + name);
        return k;
    }

    // ---- look

    private String shown() {
        GuiScreen s = l.mc.currentScreen;
        if (s == null) return "screen: none";
        Class<?> c = s.getClass();
        String name = c.getName();
        while (c.isAnonymousClass()) c = c.getSuperclass();
        return "screen: " + name + (c != s.getClass() ? " (a " + c.getName() + ")" : "");
    }

    private String target() {
        net.minecraft.util.math.RayTraceResult r = l.mc.objectMouseOver;
        if (r == null) return "nothing";
        if (r.entityHit != null) return "entity " + r.entityHit.getEntityId() + " " + EntityList.getEntityString(r.entityHit);
        if (r.typeOfHit == net.minecraft.util.math.RayTraceResult.Type.BLOCK) {
            BlockPos p = r.getBlockPos();
            return "block " + p.getX() + " " + p.getY() + " " + p.getZ() + " face " + r.sideHit;
        }
        return "nothing";
    }

    /** The open screen: class, size, buttons, text fields, container slots, strings drawn in the last frame, chat lines. */
    private String screen() {
        GuiScreen s = l.mc.currentScreen;
        StringBuilder sb = new StringBuilder(shown());
        if (s != null) {
            sb.append(" ").append(s.width).append("x").append(s.height);
            for (GuiButton b : s.buttonList)
                sb.append("\nbutton ").append(b.id).append(" \"").append(b.displayString).append("\" x=").append(b.x).append(" y=").append(b.y)
                  .append(" w=").append(b.width).append(" h=").append(b.height).append(b.enabled ? " enabled" : " disabled")
                  .append(b.visible ? " visible" : " hidden");
            for (Map.Entry<GuiTextField, String> e : textFields(s).entrySet()) {
                GuiTextField f = e.getKey();
                Object label = read(f, "aboveText");
                sb.append("\nfield ").append(e.getValue()).append(label != null ? " \"" + label + "\"" : "").append(" x=").append(f.x)
                  .append(" y=").append(f.y).append(" w=").append(f.width).append(" h=").append(f.height)
                  .append(f.isFocused() ? " focused" : "").append(f.getVisible() ? "" : " hidden")
                  .append(" text=\"").append(f.getText()).append("\"");
            }
            if (s instanceof GuiContainer) {
                GuiContainer g = (GuiContainer) s;
                for (int i = 0; i < g.inventorySlots.inventorySlots.size(); i++) {
                    Slot sl = g.inventorySlots.inventorySlots.get(i);
                    if (sl.getHasStack())
                        sb.append("\nslot ").append(i).append(" x=").append(g.getGuiLeft() + sl.xPos).append(" y=").append(g.getGuiTop() + sl.yPos)
                          .append(" ").append(sl.getStack().writeToNBT(new NBTTagCompound()));
                }
            }
        }
        for (String d : new ArrayList<String>(FontRenderer.drawn)) sb.append("\ntext \"").append(d).append("\"");
        for (String m : l.clientPlayer.chat) sb.append("\nchat \"").append(m).append("\"");
        return sb.toString();
    }

    /** Text fields found in the screen's fields, in lists/arrays there, and one or two levels into the mod's own objects. */
    private static Map<GuiTextField, String> textFields(GuiScreen s) {
        Map<GuiTextField, String> out = new java.util.LinkedHashMap<GuiTextField, String>();
        collect(s, "", 0, out, new IdentityHashMap<Object, Boolean>());
        return out;
    }

    private static void collect(Object o, String path, int depth, Map<GuiTextField, String> out, Map<Object, Boolean> seen) {
        if (o == null || seen.put(o, Boolean.TRUE) != null) return;
        if (o instanceof GuiTextField) {
            if (!out.containsKey(o)) out.put((GuiTextField) o, path);
            return;
        }
        if (depth > 3) return;
        if (o instanceof Collection) {
            int i = 0;
            for (Object e : new ArrayList<Object>((Collection<?>) o)) collect(e, path + "[" + i++ + "]", depth + 1, out, seen);
            return;
        }
        if (o.getClass().isArray()) {
            if (o.getClass().getComponentType().isPrimitive()) return;
            for (int i = 0; i < Array.getLength(o); i++) collect(Array.get(o, i), path + "[" + i + "]", depth + 1, out, seen);
            return;
        }
        if (o instanceof Map) {
            for (Object e : ((Map<?, ?>) o).values()) collect(e, path + "[]", depth + 1, out, seen);
            return;
        }
        boolean screen = o instanceof GuiScreen;
        String pkg = o.getClass().getName();
        if (!screen && (pkg.startsWith("java") || pkg.startsWith("net.minecraft") || pkg.startsWith("host") || depth > 2)) return;
        for (Class<?> c = o.getClass(); c != null && c != Object.class && c != GuiScreen.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                Object v;
                try {
                    f.setAccessible(true);
                    v = f.get(o);
                } catch (Exception e) {
                    continue;
                }
                if (v instanceof GuiScreen || v instanceof Entity || v instanceof Minecraft) continue;
                collect(v, path.isEmpty() ? f.getName() : path + "." + f.getName(), depth + 1, out, seen);
            }
    }

    private static Object read(Object o, String field) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(o);
            } catch (Exception e) {
                // next
            }
        return null;
    }

    /** The server's blocks (the intact stone floor summed up) with tile entity NBT, entities with NBT, the player's inventory. */
    private String world() {
        World w = l.serverWorld;
        StringBuilder sb = new StringBuilder();
        int floor = 0;
        for (Map.Entry<BlockPos, IBlockState> e : w.blocks.entrySet()) {
            BlockPos p = e.getKey();
            Block b = e.getValue().getBlock();
            if (p.getY() == Launcher.FLOOR_Y && b == Blocks.STONE && b.getMetaFromState(e.getValue()) == 0 && w.getTileEntity(p) == null
                    && Math.abs(p.getX()) <= Launcher.FLOOR_RADIUS && Math.abs(p.getZ()) <= Launcher.FLOOR_RADIUS) {
                floor++;
                continue;
            }
            sb.append("block ").append(p.getX()).append(' ').append(p.getY()).append(' ').append(p.getZ()).append(' ')
              .append(b.getRegistryName()).append(" meta ").append(b.getMetaFromState(e.getValue()));
            TileEntity te = w.getTileEntity(p);
            if (te != null) sb.append(" te ").append(te.writeToNBT(new NBTTagCompound()));
            sb.append('\n');
        }
        for (Map.Entry<BlockPos, TileEntity> e : w.tileEntities.entrySet())
            if (!w.blocks.containsKey(e.getKey()))
                sb.append("te without block at ").append(e.getKey()).append(' ').append(e.getValue().writeToNBT(new NBTTagCompound())).append('\n');
        sb.append("floor ").append(floor).append(" stone blocks at y=").append(Launcher.FLOOR_Y).append('\n');
        for (Entity e : new ArrayList<Entity>(w.loadedEntityList)) {
            if (e == l.serverPlayer) continue;
            sb.append("entity ").append(e.getEntityId()).append(' ').append(EntityList.getEntityString(e)).append(' ')
              .append(e.writeToNBT(new NBTTagCompound())).append('\n');
        }
        sb.append("player ").append(l.serverPlayer.getEntityId()).append(" at ").append(l.serverPlayer.posX).append(' ')
          .append(l.serverPlayer.posY).append(' ').append(l.serverPlayer.posZ).append(" yaw ").append(l.serverPlayer.rotationYaw)
          .append(" pitch ").append(l.serverPlayer.rotationPitch);
        List<Slot> slots = l.serverPlayer.inventoryContainer.inventorySlots;
        for (int i = 0; i < slots.size(); i++)
            if (slots.get(i).getHasStack()) sb.append("\nslot ").append(i).append(' ').append(slots.get(i).getStack().writeToNBT(new NBTTagCompound()));
        return sb.toString();
    }

    // ---- parsing

    private static void need(String[] a, int n, String usage) { if (a.length < n) throw new IllegalArgumentException("usage: " + usage); }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a whole number: " + s);
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static Block block(String id) {
        Block b = id.matches("\\d+") ? Block.getBlockById(Integer.parseInt(id)) : Block.getBlockFromName(id);
        if (b == null || (b == Blocks.AIR && !id.equals("0") && !id.endsWith("air"))) throw new IllegalArgumentException("unknown block " + id);
        return b;
    }
}
