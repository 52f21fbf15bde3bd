// Stand-in of the host (Minecraft 1.12.2 / Forge): list of villager trades, written from the mod's calls.
package net.minecraft.village;

import java.util.ArrayList;
import net.minecraft.nbt.*;

/** NBT form: {Recipes:[recipe...]}. */
public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    public MerchantRecipeList() {}

    public NBTTagCompound getRecipiesAsTags() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (MerchantRecipe r : this) list.appendTag(r.writeToTags());
        tag.setTag("Recipes", list);
        return tag;
    }
}
