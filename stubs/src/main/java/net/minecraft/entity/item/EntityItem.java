// Stand-in of the host (Minecraft 1.12.2 / Forge): item entity, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

/** The stack is the "Item" compound. */
public class EntityItem extends Entity {
    public EntityItem(World worldIn) { super(worldIn); }
    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
        this(worldIn);
        setPosition(x, y, z);
        setItem(stack);
    }
    @Override protected void addDefaults() {
        super.addDefaults();
        def("Health", new NBTTagShort((short) 5));
        def("Age", new NBTTagShort((short) 0));
    }
    public ItemStack getItem() { return data.hasKey("Item", 10) ? new ItemStack(data.getCompoundTag("Item")) : ItemStack.EMPTY; }
    public void setItem(ItemStack stack) { data.setTag("Item", stack.writeToNBT(new NBTTagCompound())); }
}
