// Stand-in of the host (Minecraft 1.12.2 / Forge): thrown potion ("Potion" holds the item), written from the mod's calls.
package net.minecraft.entity.projectile;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityPotion extends EntityThrowable {
    public EntityPotion(World worldIn) { super(worldIn); }
    public ItemStack getPotion() { return data.hasKey("Potion", 10) ? new ItemStack(data.getCompoundTag("Potion")) : ItemStack.EMPTY; }
    public void setItem(ItemStack stack) { data.setTag("Potion", stack.writeToNBT(new NBTTagCompound())); }
}
