// Stand-in for Forge's EventBus (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A plain synchronous event bus: listeners sorted by priority, then by the order they were added. */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event argument");
                }
                if (!seen.add(m.getName() + params[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                add(new Listener(target, sub.priority(), sub.receiveCanceled(), params[0], e -> invoke(m, receiver, e)));
            }
        }
    }

    @Override
    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        addListener(priority, receiveCanceled, null, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // With no event type given, Forge resolves the listener's event type from the lambda when
        // it is added and rejects the listener then if it cannot. This stub stores null instead
        // and learns the type only later, in offer.
        add(new Listener(consumer, priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            l.offer(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private synchronized void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= listener.priority.ordinal()) {
            i++;
        }
        listeners.add(i, listener);
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "EventBus[" + name + ", " + listeners.size() + " listeners]";
    }

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        /** Null for a plain Consumer: its type is learnt from the cast the lambda makes. */
        final Class<?> type;
        final Consumer<Event> call;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.call = call;
        }

        void offer(Event event) {
            if (type != null) {
                if (type.isInstance(event)) {
                    call.accept(event);
                }
                return;
            }
            if (rejected.contains(event.getClass())) {
                return;
            }
            // A listener with no type is called with every posted event. If the lambda's own
            // parameter cast throws, that event class goes into rejected and is skipped from then
            // on. Forge never calls a listener with an event of the wrong type.
            try {
                call.accept(event);
            } catch (ClassCastException e) {
                if (!isParameterCast(e, event)) {
                    throw e;
                }
                rejected.add(event.getClass());
            }
        }

        /** The lambda's own cast of its argument fails before any of the listener's code ran. */
        private static boolean isParameterCast(ClassCastException e, Event event) {
            String msg = e.getMessage();
            StackTraceElement[] trace = e.getStackTrace();
            if (msg == null) {
                // The JIT's preallocated exception (no message, no trace) for a cast that failed often.
                return trace.length == 0;
            }
            if (!msg.startsWith("class " + event.getClass().getName() + " cannot be cast")) {
                return false;
            }
            if (trace.length == 0) {
                return true;
            }
            String top = trace[0].getClassName();
            return top.equals(Listener.class.getName()) || top.contains("$$Lambda");
        }
    }
}
