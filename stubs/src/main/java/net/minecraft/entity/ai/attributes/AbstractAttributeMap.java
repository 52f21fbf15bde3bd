// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.*;

/** The attributes of one living entity, by name, in registration order. */
public class AbstractAttributeMap {
    protected final Map<String, IAttributeInstance> attributesByName = new LinkedHashMap<String, IAttributeInstance>();

    /**
     * Vanilla throws IllegalArgumentException when the name is already registered, whereas this
     * stub returns the existing instance. This lets readTyped's fresh map and subclass overrides
     * register the same attribute twice.
     */
    public IAttributeInstance registerAttribute(IAttribute attribute) {
        IAttributeInstance i = attributesByName.get(attribute.getName());
        if (i == null) attributesByName.put(attribute.getName(), i = new ModifiableAttributeInstance(attribute));
        return i;
    }
    public IAttributeInstance getAttributeInstance(IAttribute attribute) { return attributesByName.get(attribute.getName()); }
    public IAttributeInstance getAttributeInstanceByName(String name) { return attributesByName.get(name); }
    public Collection<IAttributeInstance> getAllAttributes() { return attributesByName.values(); }
}
