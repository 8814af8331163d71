// Stand-in for the Bukkit API (no registry serves it): the handlers filed for one event type.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HandlerList {
	private static final List<HandlerList> all = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public HandlerList() {
		synchronized (all) {
			all.add(this);
		}
	}

	/** Files a listener's handler method; handlers of one priority run in the order filed. */
	public void register(EventPriority priority, Listener listener, Method method) {
		handlers.add(new Handler(priority, listener, method));
		handlers.sort(Comparator.comparing(handler -> handler.priority));
	}

	/** Runs every handler, in EventPriority order. */
	public void call(Event event) {
		for (Handler handler : handlers) {
			try {
				handler.method.invoke(handler.listener, event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to "
						+ handler.listener.getClass().getName(), e.getCause() != null ? e.getCause() : e);
			}
		}
	}

	/** Drops the handlers of every event type, as a server does when it disables its plugins. */
	public static void unregisterAll() {
		synchronized (all) {
			for (HandlerList list : all) {
				list.handlers.clear();
			}
		}
	}

	private static class Handler {
		final EventPriority priority;
		final Listener listener;
		final Method method;

		Handler(EventPriority priority, Listener listener, Method method) {
			this.priority = priority;
			this.listener = listener;
			this.method = method;
		}
	}
}
