// Stand-in of the host (Minecraft 1.12.2 / Forge): plain text component, written from the mod's calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public class TextComponentString implements ITextComponent {
    private final String text;
    private final List<ITextComponent> siblings = new ArrayList<ITextComponent>();

    public TextComponentString(String text) { this.text = text; }
    /**
     * No style is kept, so unlike Minecraft the sibling's style is not parented to this one's.
     */
    public ITextComponent appendSibling(ITextComponent c) { siblings.add(c); return this; }
    public List<ITextComponent> getSiblings() { return siblings; }
    public String getUnformattedComponentText() { return text; }
    public String getUnformattedText() {
        StringBuilder b = new StringBuilder(text);
        for (ITextComponent c : siblings) b.append(c.getUnformattedText());
        return b.toString();
    }
    @Override public String toString() { return "TextComponent{text='" + text + "', siblings=" + siblings + "}"; }
}
