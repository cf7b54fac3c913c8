// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Holds the enabled plug-ins and hands each event to the @EventHandler methods that take it. */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugins.remove(plugin.getName()) != null) plugin.onDisable();
    }

    public void disablePlugins() {
        for (Plugin plugin : new ArrayList<>(plugins.values())) disablePlugin(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is ignored, so disabling a plug-in keeps its listeners here, unlike Bukkit,
        // which unregisters them.
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // There is no priority order or ignoreCancelled check here, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                        e.printStackTrace(System.out);
                    }
                }
            }
        }
    }
}
