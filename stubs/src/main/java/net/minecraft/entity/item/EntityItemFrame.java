// Stand-in of the host (Minecraft 1.12.2 / Forge): item frame, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

public class EntityItemFrame extends Entity {
    public EntityItemFrame(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("ItemDropChance", new NBTTagFloat(1f)); }
    public ItemStack getDisplayedItem() { return data.hasKey("Item", 10) ? new ItemStack(data.getCompoundTag("Item")) : ItemStack.EMPTY; }
    public void setDisplayedItem(ItemStack stack) { data.setTag("Item", stack.writeToNBT(new NBTTagCompound())); }
}
