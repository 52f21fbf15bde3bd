/*
 * Base proxy whose load registers BaseMod on the FML event bus, so its player tick handler runs,
 * and sets up networking; the other hooks do nothing until a subclass overrides them.
 */
package person.mister.auw;

import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.lwjgl.input.Keyboard;

import person.mister.auw.packets.NetworkHandler;

public class CommonProxy{

	public int keyCode = Keyboard.KEY_R;

	public void preInit(){

	}

	public void load() {
		FMLCommonHandler.instance().bus().register(BaseMod.instance);
		NetworkHandler.init();
	}
	
	public void playerTick(){
		
	}
	
	public void press(){}
	
	public void saveConfigs(){};
	
	public void loadConfigs(){};

	public RayTraceResult getEntityMouseOver() {
		return null;
	}
}
