// Stand-in of the host (Minecraft 1.12.2 / Forge): horse base (the chest follows "ChestedHorse"), written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.ai.attributes.*;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AbstractChestHorse extends EntityAnimal {
    public AbstractChestHorse(World worldIn) { super(worldIn); }
    public static final IAttribute JUMP_STRENGTH = new RangedAttribute(null, "horse.jumpStrength", 0.7, 0, 2);
    @Override protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getAttributeMap().registerAttribute(JUMP_STRENGTH);
        // The game's AbstractChestHorse lowers these bases to speed 0.175 and jump 0.5; 0.225 is
        // the plain horse value.
        getAttributeMap().registerAttribute(SharedMonsterAttributes.MOVEMENT_SPEED).setBaseValue(0.225);
    }
    public boolean hasChest() { return data.getBoolean("ChestedHorse"); }
    /** "SaddleItem" holds a non-empty stack. */
    public boolean isHorseSaddled() { return data.hasKey("SaddleItem", 10) && !new ItemStack(data.getCompoundTag("SaddleItem")).isEmpty(); }
}
