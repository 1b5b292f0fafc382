/*
 * Helper that applies one action to every listener in a collection.
 */
package com.bribetra.sdk.util;

import com.bribetra.sdk.util.listener.ListenerAction;

import java.util.ArrayList;
import java.util.Collection;

public final class ListenerUtils {

    private ListenerUtils() {
    }

    /**
     * Runs the action on each listener, on the calling thread. A null collection has no listener.
     * The listeners are copied first, so an action may remove its own listener.
     */
    public static void forEach(Collection<?> listeners, ListenerAction action) {
        if (listeners == null) {
            return;
        }
        // An exception from an action stops the loop and reaches the caller; later listeners are
        // not run.
        for (Object listener : new ArrayList<Object>(listeners)) {
            action.execute(listener);
        }
    }
}
