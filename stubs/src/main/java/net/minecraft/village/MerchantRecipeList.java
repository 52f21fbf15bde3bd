// Stand-in of the host (Minecraft 1.12.2 / Forge): list of villager trades, written from the mod's calls.
package net.minecraft.village;

import java.util.ArrayList;
import net.minecraft.nbt.*;

/** NBT form: {Recipes:[recipe...]}. */
public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    public MerchantRecipeList() {}
    public MerchantRecipeList(NBTTagCompound tag) { readRecipiesFromTags(tag); }

    public void readRecipiesFromTags(NBTTagCompound tag) {
        NBTTagList list = tag.getTagList("Recipes", 10);
        for (int i = 0; i < list.tagCount(); i++) add(new MerchantRecipe(list.getCompoundTagAt(i)));
    }
    public void readRecipesFromTags(NBTTagCompound tag) { readRecipiesFromTags(tag); }
    public NBTTagCompound getRecipiesAsTags() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (MerchantRecipe r : this) list.appendTag(r.writeToTags());
        tag.setTag("Recipes", list);
        return tag;
    }
}
