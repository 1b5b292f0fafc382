package com.bribetra.sdk.mediation.order;

import com.bribetra.sdk.model.mediation.NetworkOrderEntry;

/**
 * Cette classe contient les différentes informations utilisées pour le chargement d'un adapter (réseau).
 */
public final class NetworkAdapterHolder {

    /**
     * Adapter associé aux données de configuration.
     */
    private com.bribetra.sdk.model.adapter.AdapterInfo adapter = null;

    /**
     * Registre des adaptateurs
     */
    com.bribetra.sdk.manager.adapter.AdapterRegistry registry = null;

    /**
     * Entrée de configuration du réseau en cours d'utilisation.
     */
    NetworkOrderEntry entry = null;

    /**
     * The constructor does not set this, so it stays null until it is assigned.
     */
    String placementId = null;

    /**
     * Construit l'objet
     *
     * @param registry registre des adapters
     * @param entry entrée de configuration du réseau
     */
    public NetworkAdapterHolder(com.bribetra.sdk.manager.adapter.AdapterRegistry registry, NetworkOrderEntry entry) {
        this.registry = registry;
        this.entry = entry;
    }

    /**
     * Raccourci vers la configuration du réseau en cours
     *
     * @param entry entrée de configuration du réseau
     * @return la configuration spécifique au réseau en cours d'utilisation
     */
    static com.bribetra.sdk.mediation.MediationNetworkConfig getAdConfig(NetworkOrderEntry entry) {
        // Expects the entry's network to have a mediation network. A null one throws
        // NullPointerException here.
        return entry.network.getMediationNetwork().getConfig();
    }

    /**
     * Accède à l'adapter, récupéré depuis le registre au premier appel
     *
     * @return un adapter
     */
    final com.bribetra.sdk.model.adapter.AdapterInfo getAdapter() {
        // The adapter is looked up once and then cached. A null info is not cached, so the lookup
        // runs again on the next call.
        if (this.adapter == null) {
            this.adapter = this.registry.get(this.entry.networkId).info;
        }
        return this.adapter;
    }

}
