// Stand-in of the host (Minecraft 1.12.2 / Forge): player (both sides), written from the mod's calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer inventory;
    public Container inventoryContainer;
    public Container openContainer;
    private final GameProfile gameProfile;

    public EntityPlayer(World worldIn, GameProfile profile) {
        super(worldIn);
        gameProfile = profile;
        if (profile != null && profile.getId() != null) setUniqueId(profile.getId());
        inventory = new InventoryPlayer(this);
        inventoryContainer = new ContainerPlayer(inventory, worldIn == null || worldIn.isRemote, this);
        openContainer = inventoryContainer;
    }
    /** The UUID a player known only by this name has (offline mode). */
    public static UUID getOfflineUUID(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    /**
     * Falls back to "Player" in this stub; the game's player returns the profile name with no
     * fallback.
     */
    @Override public String getName() { return gameProfile != null && gameProfile.getName() != null ? gameProfile.getName() : "Player"; }
    /**
     * Fixed here; the game's player lowers it when sneaking or sleeping.
     */
    @Override public float getEyeHeight() { return 1.62f; }
    /** Chat lines sent to this player (the client shows them in its chat). */
    public final java.util.List<String> chat = new java.util.ArrayList<String>();
    @Override public void sendMessage(net.minecraft.util.text.ITextComponent component) { super.sendMessage(component); chat.add(component.getUnformattedText()); }

    @Override protected void readTyped() {
        super.readTyped();
        if (data.hasKey("Inventory", 9)) inventory.readFromNBT(data.getTagList("Inventory", 10));
        data.removeTag("Inventory");
    }
    @Override protected void writeTyped(NBTTagCompound c) {
        super.writeTyped(c);
        c.setTag("Inventory", inventory.writeToNBT(new NBTTagList()));
    }
}
