// Stand-in of the host (Minecraft 1.12.2 / Forge): sign tile entity (id "Sign"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class TileEntitySign extends TileEntity {
    /** The four lines, kept as JSON text in Text1..Text4. */
    public final ITextComponent[] signText = new ITextComponent[4];
    /** The lines as last read, so unchanged lines write back their exact JSON. */
    private final ITextComponent[] read = new ITextComponent[4];

    public TileEntitySign() {
        for (int i = 0; i < 4; i++) signText[i] = new TextComponentString("");
    }

    protected void readData() {
        for (int i = 0; i < 4; i++) {
            String s = data.getString("Text" + (i + 1));
            ITextComponent c = null;
            try { if (!s.isEmpty()) c = ITextComponent.Serializer.jsonToComponent(s); } catch (Exception e) { c = null; }
            signText[i] = read[i] = c != null ? c : new TextComponentString(s);
            if (!data.hasKey("Text" + (i + 1), 8)) read[i] = null;
        }
    }

    /**
     * Only lines changed since readData are rewritten in this stub, while Minecraft rewrites all
     * four with componentToJson on every save.
     */
    protected void writeData() {
        for (int i = 0; i < 4; i++)
            if (signText[i] != read[i] || !data.hasKey("Text" + (i + 1)))
                data.setString("Text" + (i + 1), ITextComponent.Serializer.componentToJson(signText[i] == null ? new TextComponentString("") : signText[i]));
    }
}
