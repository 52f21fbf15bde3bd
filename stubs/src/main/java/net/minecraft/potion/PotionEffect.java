// Stand-in of the host (Minecraft 1.12.2 / Forge): an active potion effect and its NBT form, written from the mod's calls.
package net.minecraft.potion;

import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect {
    private final Potion potion;
    private int duration, amplifier;
    private boolean isAmbient;

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        // showParticles is dropped here, while the game keeps it, and its toString adds ",
        // Particles: false" when particles are off.
        this.potion = potion; this.duration = duration; this.amplifier = amplifier; this.isAmbient = ambient;
    }

    public Potion getPotion() { return potion; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean getIsAmbient() { return isAmbient; }
    public String getEffectName() { return potion.getName(); }

    /** null when the id names no potion. */
    public static PotionEffect readCustomPotionEffectFromNBT(NBTTagCompound c) {
        Potion p = Potion.getPotionById(c.getByte("Id") & 255);
        if (p == null) return null;
        return new PotionEffect(p, c.getInteger("Duration"), Math.max(c.getByte("Amplifier"), 0), c.getBoolean("Ambient"),
                !c.hasKey("ShowParticles", 1) || c.getBoolean("ShowParticles"));
    }

    @Override public String toString() {
        return (potion == null ? "null" : potion.getName()) + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
    }
}
