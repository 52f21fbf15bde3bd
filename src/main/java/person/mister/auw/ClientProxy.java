/*
 * Client side of the mod: it keeps favorites and history in a compressed NBT file in the mods
 * folder, polls the edit key each player tick, and on a fresh press opens the matching editor.
 * With no screen open, a long-range pick decides whether to ask the server for an entity's or tile
 * entity's data or to open GuiPickAction for a plain block. Inside a container screen, the hovered
 * slot opens GuiModifySlot instead. preInit must run before loadConfigs and saveConfigs because it
 * sets datFile, and saveConfigs writes back the settings compound that loadConfigs read, so other
 * keys in the file survive.
 */
package person.mister.auw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiContainerCreative;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import person.mister.auw.packets.NetworkHandler;
import person.mister.auw.packets.PacketGetEntityMessage;
import person.mister.auw.packets.PacketGetTileEMessage;
import person.mister.auw.packets.PacketModifySlotMessage;
import person.mister.auw.packets.PacketTileEMessage;

public class ClientProxy extends CommonProxy {
    public static BaseMod instance;
    /**
     * Defaults to R under the misc category; the player can rebind it, and playerTick reads the
     * current code each tick.
     */
    public KeyBinding key = new KeyBinding("All U Want", Keyboard.KEY_R, "key.categories.misc");
    /**
     * True while the key is held, so press runs once per key-down rather than on every tick.
     */
    public static Boolean pressed = false;
    public static boolean debugMode = false;
    /**
     * The whole file as last read by loadConfigs; saveConfigs replaces three page lists in it and
     * writes it back.
     */
    private NBTTagCompound settings;
    public static File modsFolder;
    public static File datFile;
    /**
     * Cleared on a miss; when true, a block pick stops after the debug checks.
     */
    private boolean repeat;

    @Override
    public void preInit() {
        super.preInit();
        BaseMod instance = BaseMod.instance;
        // mcDataDir is the game directory, so the settings file sits in the mods folder beside the
        // installed mods.
        modsFolder = new File(Minecraft.getMinecraft().mcDataDir, "mods");
        datFile = new File(modsFolder, "entedit.dat");
        File datFileOld = new File(modsFolder, "nbtmod.dat");

        if (!modsFolder.exists()) {
            modsFolder.mkdir();
        }
        // Seeds a new file with an empty compressed compound so that the readCompressed calls
        // below and in loadConfigs find valid data.
        if (!datFile.exists()) {
            try {
                datFile.createNewFile();
                CompressedStreamTools.writeCompressed(new NBTTagCompound(), new FileOutputStream(datFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Merges the older file into the current one, with its keys overwriting any of the same
        // name, then deletes it. An I/O error skips the delete, so the merge runs again on the
        // next start.
        if (datFileOld.exists()) {
            System.out.println(datFileOld + " " + datFileOld.exists());
            NBTTagCompound oldData, newData;
            try {
                oldData = CompressedStreamTools.readCompressed(new FileInputStream(datFileOld));
                newData = CompressedStreamTools.readCompressed(new FileInputStream(datFile));
                if (oldData != null) {
                    if (newData != null) {
                        for (String key : oldData.getKeySet()) {
                            newData.setTag(key, oldData.getTag(key));
                        }
                    } else newData = oldData;
                    CompressedStreamTools.writeCompressed(newData, new FileOutputStream(datFile));
                }
                datFileOld.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Goes through BaseMod, which hands back to this proxy's loadConfigs.
        instance.loadConfigs();
    }

    @Override
    public void load() {
        super.load();
        // Registering adds the key to the controls screen, and saving the options writes it to the
        // options file. keyCode keeps only the code bound at this moment.
        ClientRegistry.registerKeyBinding(key);
        Minecraft.getMinecraft().gameSettings.saveOptions();
        keyCode = key.getKeyCode();
    }

    @Override
    public void playerTick() {
        super.playerTick();
        // Polls the raw LWJGL key state instead of the binding's press events, so it also fires
        // while a screen is open, which the container branch of press needs.
        if (Keyboard.isKeyDown(key.getKeyCode())) {
            System.out.println(key.getKeyCode());
            if (!pressed) {
                press();
            }
            pressed = true;
        } else {
            pressed = false;
        }
    }

    @Override
    public void press() {
        super.press();
        Minecraft mc = Minecraft.getMinecraft();
        GuiContainer container;
        int index;
        GuiScreen gui = mc.currentScreen;
        if (mc.objectMouseOver != null && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK)
            ;
        if (mc.objectMouseOver != null && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.ENTITY) ;

        // No screen is open, so the code acts on what the crosshair points at, using the 100-block
        // pick from getEntityMouseOver alongside vanilla's objectMouseOver.
        if (mc.currentScreen == null) {
            RayTraceResult moused = getEntityMouseOver();

            if (moused != null && moused.typeOfHit == RayTraceResult.Type.ENTITY) {
                Entity target = moused.entityHit;
                BaseMod.sentPacket = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 2 : 1;
                // Walks down to the lowest mount, so a zombie riding a chicken sends the chicken's
                // id.
                while (target.getRidingEntity() != null) {
                    target = target.getRidingEntity();
                }
                NetworkHandler.INSTANCE.sendToServer(new PacketGetEntityMessage(target.getEntityId()));
            } else if ((mc.objectMouseOver == null
                    || mc.objectMouseOver.typeOfHit == RayTraceResult.Type.MISS)
                    && (moused == null || moused.typeOfHit == RayTraceResult.Type.MISS)) {
                repeat = false;
                return;
            } else if ((mc.objectMouseOver != null
                    && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK)
                    || (moused != null && moused.typeOfHit == RayTraceResult.Type.BLOCK)) {
                // A block hit within vanilla reach is taken from objectMouseOver; a block that
                // only the long pick reaches comes from moused.
                RayTraceResult block = mc.objectMouseOver != null
                        && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK ? mc.objectMouseOver
                        : moused;
                // Debug only: holding E and T places a grid of test signs starting at the block.
                if (BaseMod.debugMode && Keyboard.isKeyDown(Keyboard.KEY_E) && Keyboard.isKeyDown(Keyboard.KEY_T)) {
                    debugFloodSigns(mc, block);
                }
                // Debug only: F shows the block's numeric id and metadata in chat and does nothing
                // else.
                if (BaseMod.debugMode && Keyboard.isKeyDown(Keyboard.KEY_F)) {
                    IBlockState state = mc.world.getBlockState(block.getBlockPos());
                    Minecraft.getMinecraft().player.sendMessage(new TextComponentString(Block.getIdFromBlock(state.getBlock()) + " " + state.getBlock().getMetaFromState(state)));
                    return;
                }
                if (repeat) return;
                block.getBlockPos().offset(block.sideHit);
                // Blocks with a tile entity ask the server for its data; other blocks open the
                // action picker with no request.
                if (mc.world.getTileEntity(block.getBlockPos()) != null) {
                    BaseMod.sentPacket = Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) ? 2 : 1;
                    NetworkHandler.INSTANCE.sendToServer(new PacketGetTileEMessage(block.getBlockPos()));
                } else {
                    mc.displayGuiScreen(new GuiPickAction(null, block, null));
                }
                return;
            } else if (moused != null && moused.typeOfHit == RayTraceResult.Type.ENTITY) {
            } else
                return;
        }
        // Reached only with a screen open, and only container screens have slots to edit.
        if (!(gui instanceof GuiContainer)) return;
        boolean search = true;
        // -1 means the mouse is over no slot, and nothing opens.
        if (search && (index = getCurrentSlotIndex(container = (GuiContainer) gui)) != -1) {
            Slot currentSlot = container.inventorySlots.getSlot(index);
            // An empty slot is handed as null, as the tile entity editors do, so a pick fills Count.
            Minecraft.getMinecraft().displayGuiScreen(new GuiModifySlot(container, currentSlot.getHasStack() ? currentSlot.getStack() : null, index) {
                // In singleplayer the client slot is updated at once. Outside the creative screen
                // the change is also sent to the server with the slot index, while creative edits
                // stay local and happen only in singleplayer.
                protected void save() {
                    if (parent instanceof GuiContainer && Minecraft.getMinecraft().isSingleplayer())
                        ((GuiContainer) parent).inventorySlots.getSlot(slotIndex).putStack(this.stack);
                    if (!(parent instanceof GuiContainerCreative))
                        NetworkHandler.INSTANCE.sendToServer(new PacketModifySlotMessage(this.stack, slotIndex));
                }
            });
        }
    }

    /**
     * Debug helper that builds a row of 16 signs along z, labelled with metadata 0 to 15, then one
     * sign per resolvable item id along x, and sends each sign's NBT to the server as a tile
     * entity update. Ids with no item are skipped without advancing k, so the signs stay adjacent;
     * an id that throws still uses up its position.
     */
    private void debugFloodSigns(Minecraft mc, RayTraceResult block) {
        BlockPos base = block.getBlockPos();
        int k = 0;
        for (int j = 0; j < 16; j++) {
            BlockPos pos = base.add(k, 0, j);
            // The sign is placed client-side first so that getTileEntity returns the sign whose
            // text is then written.
            mc.world.setBlockState(pos, Blocks.STANDING_SIGN.getStateFromMeta(4));
            TileEntitySign sign = (TileEntitySign) mc.world.getTileEntity(pos);
            sign.signText[0] = new TextComponentString("metadata:");
            sign.signText[1] = new TextComponentString("" + j);
            sign.signText[2] = new TextComponentString("");
            sign.signText[3] = new TextComponentString("");
            NBTTagCompound tags = new NBTTagCompound();
            sign.writeToNBT(tags);
            NetworkHandler.INSTANCE.sendToServer(new PacketTileEMessage(Block.getIdFromBlock(Blocks.STANDING_SIGN), tags, 4));
        }
        k++;
        for (int i = 0; i < 424; i++) {
            Item item = Item.getItemById(i);
            if (item == null)
                continue;
            try {
                BlockPos pos = base.add(k, 0, 0);
                mc.world.setBlockState(pos, Blocks.STANDING_SIGN.getStateFromMeta(4));
                TileEntitySign sign = (TileEntitySign) mc.world.getTileEntity(pos);

                sign.signText[0] = new TextComponentString("Item id:");
                sign.signText[1] = new TextComponentString("" + i);
                sign.signText[2] = new TextComponentString("");
                sign.signText[3] = new TextComponentString("");
                NBTTagCompound tags = new NBTTagCompound();
                sign.writeToNBT(tags);
                NetworkHandler.INSTANCE.sendToServer(new PacketTileEMessage(Block.getIdFromBlock(Blocks.STANDING_SIGN), tags, 4));
            } catch (Exception e) {
            }
            k++;
        }
    }

    @Override
    public void loadConfigs() {
        super.loadConfigs();
        try {
            settings = CompressedStreamTools.readCompressed(new FileInputStream(datFile));
            GuiModifySlot.favoritePages.clear();
            // Older format: a flat list of compounds under favItems becomes the first and only
            // page of favItemsPages (list type 9 holding type 10 compounds), and the old key is
            // dropped.
            if (settings.hasKey("favItems")) {
                settings.setTag("favItemsPages", new NBTTagList());
                settings.getTagList("favItemsPages", 9).appendTag(settings.getTagList("favItems", 10));
                settings.removeTag("favItems");
            }
            if (settings.hasKey("favItemsPages")) {
                for (int i = 0; i < settings.getTagList("favItemsPages", 9).tagCount(); i++) {
                    ArrayList<ItemStack> stacks = new ArrayList<ItemStack>();
                    NBTTagList page = (NBTTagList) settings.getTagList("favItemsPages", 9).get(i);
                    for (int j = 0; j < page.tagCount(); j++)
                        stacks.add(new ItemStack(page.getCompoundTagAt(j)));
                    GuiModifySlot.favoritePages.add(stacks);
                }
            } else {
                System.out.println("ERROR LOADING FAVORITES");
            }
            // Each collection ends up with at least one page, even if it is empty, so page 0 can
            // always be fetched.
            if (GuiModifySlot.favoritePages.isEmpty())
                GuiModifySlot.favoritePages.add(new ArrayList<ItemStack>());

            GuiPickEntity.favoritePages.clear();
            if (settings.hasKey("favEntitiesPages")) {
                for (int i = 0; i < settings.getTagList("favEntitiesPages", 9).tagCount(); i++) {
                    NBTTagList favorites = (NBTTagList) settings.getTagList("favEntitiesPages", 9).get(i);
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for (int j = 0; j < favorites.tagCount(); j++) {
                        // Entities are rebuilt by GuiPickEntity from their saved compounds.
                        entities.add(GuiPickEntity.createEntityFromNBT(favorites.getCompoundTagAt(j)));
                    }
                    GuiPickEntity.favoritePages.add(entities);
                }
            }
            if (GuiPickEntity.favoritePages.isEmpty())
                GuiPickEntity.favoritePages.add(new ArrayList<Entity>());

            GuiPickEntity.historyPages.clear();
            if (settings.hasKey("entityHistPages")) {
                for (int i = 0; i < settings.getTagList("entityHistPages", 9).tagCount(); i++) {
                    NBTTagList history = (NBTTagList) settings.getTagList("entityHistPages", 9).get(i);
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for (int j = 0; j < history.tagCount(); j++) {
                        entities.add(GuiPickEntity.createEntityFromNBT(history.getCompoundTagAt(j)));
                    }
                    GuiPickEntity.historyPages.add(entities);
                }
            }
            if (GuiPickEntity.historyPages.isEmpty())
                GuiPickEntity.historyPages.add(new ArrayList<Entity>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveConfigs() {
        super.saveConfigs();
        System.out.println("saving configs");
        try {
            NBTTagList favItemList = new NBTTagList();
            for (int i = 0; i < GuiModifySlot.favoritePages.size(); i++) {
                NBTTagList page = new NBTTagList();
                for (int j = 0; j < GuiModifySlot.favoritePages.get(i).size(); j++)
                    page.appendTag(GuiModifySlot.favoritePages.get(i).get(j).writeToNBT(new NBTTagCompound()));
                favItemList.appendTag(page);
            }
            settings.setTag("favItemsPages", favItemList);


            NBTTagList favEntities = new NBTTagList();
            System.out.println(GuiPickEntity.favoritePages);
            for (int i = 0; i < GuiPickEntity.favoritePages.size(); i++) {
                NBTTagList entityPage = new NBTTagList();
                for (int j = 0; j < GuiPickEntity.favoritePages.get(i).size(); j++) {
                    NBTTagCompound entity = new NBTTagCompound();
                    GuiPickEntity.addEntityID(GuiPickEntity.favoritePages.get(i).get(j), entity);
                    entityPage.appendTag(entity);
                }
                favEntities.appendTag(entityPage);
            }
            settings.setTag("favEntitiesPages", favEntities);

            NBTTagList entityHist = new NBTTagList();
            for (int i = 0; i < GuiPickEntity.historyPages.size(); i++) {
                NBTTagList historyPage = new NBTTagList();
                for (int j = 0; j < GuiPickEntity.historyPages.get(i).size(); j++) {
                    NBTTagCompound entity = new NBTTagCompound();
                    GuiPickEntity.addEntityID(GuiPickEntity.historyPages.get(i).get(j), entity);
                    historyPage.appendTag(entity);
                }
                entityHist.appendTag(historyPage);
            }
            settings.setTag("entityHistPages", entityHist);
            CompressedStreamTools.writeCompressed(settings, new FileOutputStream(datFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the position, in the container's slot list, of the slot under the mouse, or -1 if
     * there is none.
     */
    public static int getCurrentSlotIndex(GuiContainer gui) {
        Iterator<Slot> iter = gui.inventorySlots.inventorySlots.iterator();
        ScaledResolution resolution = new ScaledResolution(Minecraft.getMinecraft());
        final int scaledWidth = resolution.getScaledWidth();
        final int scaledHeight = resolution.getScaledHeight();
        // LWJGL gives window pixels from the bottom left, while slots use scaled units from the
        // top left. At 1920x1080 with scale 2 (960x540), mouse (100, 1000) gives mouseX =
        // 100*960/1920 = 50 and mouseY = 540 - 1000*540/1080 - 1 = 39.
        final int mouseX = Mouse.getX() * scaledWidth / Minecraft.getMinecraft().displayWidth;
        final int mouseY = scaledHeight - Mouse.getY() * scaledHeight / Minecraft.getMinecraft().displayHeight - 1;
        int guiLeft;
        int guiTop;

        int slotX, slotY, relativeX, relativeY;
        try {
            // guiLeft and guiTop are read by reflection through their field names. If that fails,
            // -1000 places the GUI far off screen, so no slot matches.
            Field leftField = GuiContainer.class.getDeclaredField("guiLeft");
            Field topField = GuiContainer.class.getDeclaredField("guiTop");
            leftField.setAccessible(true);
            topField.setAccessible(true);
            guiLeft = leftField.getInt(gui);
            guiTop = topField.getInt(gui);
        } catch (Exception e) {
            guiLeft = -1000;
            guiTop = -1000;
            System.out.println("FEIL");
        }

        try {
            int count = -1;
            while (iter.hasNext()) {
                count++;
                Slot s = iter.next();
                slotX = s.xPos;
                slotY = s.yPos;
                relativeX = mouseX - guiLeft;
                relativeY = mouseY - guiTop;
                // A hit covers the 16-pixel slot plus one pixel on each side, so with xPos 8 any
                // relative x from 7 through 24 matches. The first matching slot in list order
                // wins.
                if (relativeX >= slotX - 1 && relativeX < slotX + 16 + 1 && relativeY >= slotY - 1 && relativeY < slotY + 16 + 1)
                    return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public RayTraceResult getEntityMouseOver() {
        double reach = 100;
        EntityPlayer player = Minecraft.getMinecraft().player;
        Vec3d eyePos = player.getPositionEyes(0);
        double blockDist = reach;
        Minecraft mc = Minecraft.getMinecraft();
        // blockDist ends as the distance to the long ray-trace hit if there is one, otherwise
        // vanilla's block hit, otherwise the full reach.
        if (mc.objectMouseOver != null && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.BLOCK)
            blockDist = mc.objectMouseOver.hitVec.distanceTo(eyePos);
        RayTraceResult block = player.rayTrace(reach, 0);
        if (block != null) {
            blockDist = block.hitVec.distanceTo(eyePos);
        }
        Vec3d look = player.getLook(0);
        Vec3d far = eyePos.addVector(look.x * reach, look.y * reach, look.z * reach);
        Entity pointedEntity = null;
        float border = 1;
        // Candidates come from a box swept from the player along the look vector for the whole
        // reach and grown by one block, so the ray can only meet entities inside it.
        List nearby = mc.world.getEntitiesWithinAABBExcludingEntity(player, player.getEntityBoundingBox().expand(look.x * reach, look.y * reach, look.z * reach).grow((double) border, (double) border, (double) border));
        Iterator entList = nearby.iterator();
        // Starting at blockDist means an entity behind the block is never chosen; an entity at 8
        // blocks loses to a block at 5.
        double closest = blockDist;
        while (entList.hasNext()) {
            Entity candidate = (Entity) entList.next();
            float collisionBorder = candidate.getCollisionBorderSize();
            AxisAlignedBB box = candidate.getEntityBoundingBox().grow((double) collisionBorder, (double) collisionBorder, (double) collisionBorder);
            RayTraceResult intercept = box.calculateIntercept(eyePos, far);
            // An entity whose box holds the eye counts as distance 0 and beats anything further
            // away.
            if (box.contains(eyePos)) {
                if (0.0D < closest || 0.0D == closest) {
                    pointedEntity = candidate;
                    closest = 0.0D;
                }
            } else if (intercept != null) {
                double dist = eyePos.distanceTo(intercept.hitVec);
                if (dist < closest || 0.0D == closest) {
                    // The player's own mount never lowers closest; it becomes the target only when
                    // closest is already 0.
                    if (candidate == player.getRidingEntity()) {
                        if (0.0D == closest) {
                            pointedEntity = candidate;
                        }
                    } else {
                        pointedEntity = candidate;
                        closest = dist;
                    }
                }
            }
        }

        // The answer is the entity if it is nearer than the block or vanilla has no target;
        // otherwise the long block trace; otherwise vanilla's entity hit; otherwise null.
        if (pointedEntity != null && (closest < blockDist || mc.objectMouseOver == null))
            return new RayTraceResult(pointedEntity);
        else if (block != null)
            return block;
        else if (mc.objectMouseOver != null && mc.objectMouseOver.typeOfHit == RayTraceResult.Type.ENTITY)
            return mc.objectMouseOver;
        return null;
    }
}
