// Stand-in of the host (Minecraft 1.12.2 / Forge): villager (trades are "Offers"), written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

/** Not an EntityAnimal (the mod gives villagers their own tab instead of breeding). */
public class EntityVillager extends EntityLiving {
    public EntityVillager(World worldIn) { super(worldIn); }
    public EntityVillager(World worldIn, int profession) { this(worldIn); setProfession(profession); }
    public int getProfession() { return data.getInteger("Profession"); }
    public void setProfession(int profession) { data.setInteger("Profession", profession); }
    /** The trades stored under "Offers" ({Recipes:[...]}). */
    public MerchantRecipeList getRecipes(EntityPlayer player) { return new MerchantRecipeList(data.getCompoundTag("Offers")); }
    public void setRecipes(MerchantRecipeList recipes) { data.setTag("Offers", recipes.getRecipiesAsTags()); }
}
