/*
 * Sets up one named network channel and registers nine message types on it, each with its handler
 * and the side that receives it. Messages marked SERVER are sent by the client and handled on the
 * server. Messages marked CLIENT go from the server to the client.
 */
package person.mister.auw.packets;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class NetworkHandler {

	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("AUW");
	
	/**
	 * Discriminator counter. Each registration takes the current value and then advances it, so
	 * ids follow call order: PacketModifySlotMessage gets 0 and PacketBlockMessage gets 8.
	 */
	private static int nextId = 0;
	
	public static void init() {
		INSTANCE.registerMessage(PacketModifySlotMessage.Handler.class, PacketModifySlotMessage.class, nextId++, Side.SERVER);
		INSTANCE.registerMessage(PacketGetTileEMessage.Handler.class, PacketGetTileEMessage.class, nextId++, Side.SERVER);
		INSTANCE.registerMessage(PacketKillMessage.Handler.class, PacketKillMessage.class, nextId++, Side.SERVER);
		INSTANCE.registerMessage(PacketGetEntityMessage.Handler.class, PacketGetEntityMessage.class, nextId++, Side.SERVER);
		
		
		INSTANCE.registerMessage(PacketReturnTileEMessage.Handler.class, PacketReturnTileEMessage.class, nextId++, Side.CLIENT);
		INSTANCE.registerMessage(PacketTileEMessage.Handler.class, PacketTileEMessage.class, nextId++, Side.SERVER);
		INSTANCE.registerMessage(PacketReturnEntityMessage.Handler.class, PacketReturnEntityMessage.class, nextId++, Side.CLIENT);
		INSTANCE.registerMessage(PacketEntityMessage.Handler.class, PacketEntityMessage.class, nextId++, Side.SERVER);
		INSTANCE.registerMessage(PacketBlockMessage.Handler.class, PacketBlockMessage.class, nextId++, Side.SERVER);
	}
	
}
