// Stand-in of the host (Minecraft 1.12.2 / Forge): the @SubscribeEvent annotation, written from the mod's calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.annotation.*;

/**
 * No priority or receiveCanceled elements here, unlike Forge.
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface SubscribeEvent {}
