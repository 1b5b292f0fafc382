/*
 * Maps network ids to adapter info under one lock.
 */
package com.bribetra.sdk.manager.adapter;

import com.bribetra.sdk.model.adapter.AdapterInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The network adapters the SDK knows, by network id.
 */
public final class AdapterRegistry {

    /**
     * Wraps an AdapterInfo; only this class can create one.
     */
    public static final class Entry {

        public final AdapterInfo info;

        Entry(AdapterInfo info) {
            this.info = info;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /**
     * Registering the same id again replaces the earlier entry.
     */
    public synchronized void register(String networkId, AdapterInfo info) {
        this.entries.put(networkId, new Entry(info));
    }

    /**
     * The entry of the network id, or null when none is registered.
     */
    public synchronized Entry get(String networkId) {
        return this.entries.get(networkId);
    }
}
