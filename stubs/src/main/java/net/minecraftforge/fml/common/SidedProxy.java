// Stand-in of the host (Minecraft 1.12.2 / Forge): the @SidedProxy annotation, written from the mod's calls.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
public @interface SidedProxy {
    String clientSide() default "";
    String serverSide() default "";
}
