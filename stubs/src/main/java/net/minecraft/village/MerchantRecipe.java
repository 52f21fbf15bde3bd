// Stand-in of the host (Minecraft 1.12.2 / Forge): villager trade, written from the mod's calls.
package net.minecraft.village;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** NBT form: {buy, buyB (only with a second item), sell, uses, maxUses, rewardExp}. */
public class MerchantRecipe {
    private ItemStack itemToBuy = ItemStack.EMPTY, secondItemToBuy = ItemStack.EMPTY, itemToSell = ItemStack.EMPTY;
    private int toolUses, maxTradeUses;
    private boolean rewardsExp;

    public MerchantRecipe(NBTTagCompound tag) { readFromTags(tag); }
    public ItemStack getItemToBuy() { return itemToBuy; }
    public ItemStack getSecondItemToBuy() { return secondItemToBuy; }
    public ItemStack getItemToSell() { return itemToSell; }

    public void readFromTags(NBTTagCompound tag) {
        itemToBuy = new ItemStack(tag.getCompoundTag("buy"));
        itemToSell = new ItemStack(tag.getCompoundTag("sell"));
        secondItemToBuy = tag.hasKey("buyB", 10) ? new ItemStack(tag.getCompoundTag("buyB")) : ItemStack.EMPTY;
        toolUses = tag.getInteger("uses");
        maxTradeUses = tag.hasKey("maxUses", 99) ? tag.getInteger("maxUses") : 7;
        rewardsExp = !tag.hasKey("rewardExp", 1) || tag.getBoolean("rewardExp");
    }
    public NBTTagCompound writeToTags() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setTag("buy", itemToBuy.writeToNBT(new NBTTagCompound()));
        tag.setTag("sell", itemToSell.writeToNBT(new NBTTagCompound()));
        if (!secondItemToBuy.isEmpty()) tag.setTag("buyB", secondItemToBuy.writeToNBT(new NBTTagCompound()));
        tag.setInteger("uses", toolUses);
        tag.setInteger("maxUses", maxTradeUses);
        tag.setBoolean("rewardExp", rewardsExp);
        return tag;
    }
}
