/*
 * Mod entry point that forwards each lifecycle stage, the client player tick and the public
 * actions (key press, config save and load, long-range pick) to whichever proxy Forge injects for
 * the running side. It also holds shared flags that other code reads and sets, plus three static
 * helpers for NBT lists, decimal text and compact NBT display.
 */
package person.mister.auw;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid=BaseMod.MODID, name="All U Want", version=BaseMod.VERSION)
public class BaseMod
{
    @Mod.Instance(BaseMod.MODID)
    public static BaseMod instance;
    public static boolean debugMode = false;
    /**
     * Set to 2 by the client when left shift is held as a get-entity or get-tile-entity request
     * goes out, otherwise 1.
     */
    public static int sentPacket = 0;

    @SidedProxy( clientSide="person.mister.auw.ClientProxy",
            serverSide="person.mister.auw.ServerProxy" )
    public static CommonProxy proxy;
    public static final String MODID = "alluwant";
    public static final String VERSION = "2.1-1.12.2";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        proxy.preInit();
    }

    @Mod.EventHandler
    public void load(FMLInitializationEvent event)
    {
        proxy.load();
    }
    
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
    }

    /**
     * Receives events only after CommonProxy.load registers this instance on the FML bus.
     * Filtering to the client side and the END phase makes the proxy run once per tick.
     */
    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent event)
    {
      if(event.side != Side.CLIENT)
        return;
      if(event.phase != TickEvent.Phase.END)
        return;
      proxy.playerTick();
    }

    public void press(){
        proxy.press();
    }

    public void saveConfigs(){
        proxy.saveConfigs();
    }

    public void loadConfigs(){
        proxy.loadConfigs();
    }

    public RayTraceResult getEntityMouseOver(){
        return proxy.getEntityMouseOver();
    }

    /**
     * Reads from a copy of the list, so changes to the returned tag do not reach the caller's
     * list.
     */
    public static NBTBase getTag(NBTTagList list,
                                                   int index) {
        return list.copy().get(index);
    }
    /**
     * Cuts rather than rounds to the given number of decimals. For 3.149 with 2 places:
     * (int)(364.9) is 364, 3.64 - 0.5 is 3.14, adding 0.001 for the sign gives 3.141, and that is
     * cut to "3.14". Magnitudes below 10^-(places+1) return "0", which also keeps num / |num| from
     * dividing zero by zero.
     */
    public static String round(double num, int places){
        double power = Math.pow(10, places);
        if(num < Math.pow(10, -places-1) && num > -Math.pow(10, -places-1)) return "0";
        String str = (int)((num+.5) * power)/power - .5 + num / Math.abs(num) * Math.pow(10, -places-1) + "";
        if(str.indexOf('.') == -1) {
            return str;
        }
        return str.substring(0, str.indexOf('.') + (places + 1));
    }

    /**
     * Shows each key with its tag's own toString, as {key: value, key2: value2}; a null or empty
     * compound gives {}.
     */
    public static String nbtToString(NBTTagCompound tags) {
        StringBuilder string = new StringBuilder("{");
        if (tags != null && !tags.hasNoTags()) {
            boolean first = true;
            for(String key : tags.getKeySet()){
                if(!first)
                    string.append(", ");
                first = false;
                string.append(key).append(": ").append(tags.getTag(key));
            }
        }
        string.append("}");
        return string.toString();
    }

}
