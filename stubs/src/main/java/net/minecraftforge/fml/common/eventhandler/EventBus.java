// Stand-in of the host (Minecraft 1.12.2 / Forge): an event bus: @SubscribeEvent methods found by their parameter type, written from the mod's calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final class Listener {
        final Object target; final Method method; final Class<?> type;
        Listener(Object t, Method m) { target = t; method = m; type = m.getParameterTypes()[0]; }
    }
    private final List<Listener> listeners = new ArrayList<Listener>();

    /** An instance registers its instance methods; a Class registers its static methods. */
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> c = isClass ? (Class<?>) target : target.getClass();
        for (Listener l : listeners) if (l.target == target) return;
        for (; c != null && c != Object.class; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterTypes().length != 1) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
                m.setAccessible(true);
                listeners.add(new Listener(target, m));
            }
    }

    /** Calls every listener whose parameter type accepts the event; returns whether it was canceled. */
    public boolean post(Event event) {
        // Listeners run in registration order with no priorities, unlike Forge, which orders them
        // by EventPriority.
        for (Listener l : new ArrayList<Listener>(listeners)) {
            if (!l.type.isInstance(event)) continue;
            try {
                l.method.invoke(l.target instanceof Class ? null : l.target, event);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
