package com.bribetra.sdk.mediation.order;

import com.bribetra.sdk.model.mediation.NetworkOrderEntry;

/**
 * Cette classe contient les différentes informations de configuration utilisées pour le chargement d'un
 * adapter (réseau).
 */
public final class NetworkConfigHolder {

    /**
     * Chargeur des données de configuration
     */
    NetworkConfigLoader loader = null;

    /**
     * Registre des adaptateurs
     */
    com.bribetra.sdk.manager.adapter.AdapterRegistry registry = null;

    /**
     * Construit l'objet
     *
     * @param loader chargeur de configuration
     * @param registry registre des adapters
     */
    public NetworkConfigHolder(NetworkConfigLoader loader, com.bribetra.sdk.manager.adapter.AdapterRegistry registry) {
        // Only stores the loader and the registry; nothing is loaded here.
        this.loader = loader;
        this.registry = registry;
    }

    /**
     * Raccourci vers la configuration du réseau en cours
     *
     * @param entry entrée de configuration du réseau
     * @return la configuration spécifique au réseau en cours d'utilisation
     */
    static com.bribetra.sdk.mediation.MediationNetworkConfig getAdConfig(NetworkOrderEntry entry) {
        // Throws NullPointerException when the entry's network has no mediation network.
        return entry.network.getMediationNetwork().getConfig();
    }

}
