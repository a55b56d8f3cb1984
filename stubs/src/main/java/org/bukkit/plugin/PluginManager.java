package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: calls each public @EventHandler method whose one parameter
 * takes the event, in the order the listeners were registered.
 */
public class PluginManager {
    private final Server server;
    private final List<Object[]> handlers = new ArrayList<>();

    public PluginManager(Server server) { this.server = server; }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods())
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                handlers.add(new Object[] {listener, m});
    }

    public void callEvent(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                server.print("[console] Could not pass event " + event.getClass().getSimpleName() + " to " + m.getDeclaringClass().getName());
                server.printError(e.getCause());
            } catch (IllegalAccessException e) {
                server.printError(e);
            }
        }
    }

    /** The stand-in server counts as having the PlaceholderAPI plug-in, beside the one it loaded. */
    public boolean isPluginEnabled(String name) {
        return name.equals("PlaceholderAPI") || server.plugin != null && name.equals(server.plugin.getDescription().getName());
    }
}
