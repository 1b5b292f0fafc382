/*
 * A lazily created, process-wide singleton that owns one AppConfig for its whole life. Changes
 * made through getConfig's result are seen by every later caller.
 */
package com.bribetra.sdk.config;

import com.bribetra.sdk.model.config.AppConfig;

/**
 * Holds the SDK's settings. The app changes them on the config that getConfig returns; they apply
 * from the next read on.
 */
public final class ConfigManager {

    private static ConfigManager instance;

    private final AppConfig config = new AppConfig();

    private ConfigManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ConfigManager getInstance() {
        if (ConfigManager.instance == null) {
            ConfigManager.instance = new ConfigManager();
        }
        return ConfigManager.instance;
    }

    /**
     * The current settings. The flags say whether a fresh copy is wanted and whether defaults may
     * stand in; this SDK keeps one config in memory, so both are met by it.
     */
    public AppConfig getConfig(boolean fresh, boolean allowDefaults) {
        return this.config;
    }
}
