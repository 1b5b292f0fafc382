package com.bribetra.sdk.mediation.order;

import com.bribetra.sdk.model.mediation.NetworkOrderEntry;
import com.bribetra.sdk.util.CallbackDispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cette classe est un “manager” qui a pour objectif de prévenir les conflits liés au chargement des adapter
 * réseau
 */
public class NetworkOrderConflictManager {

    /**
     * L'instance en cours de la classe
     */
    private static volatile NetworkOrderConflictManager instance;

    /**
     * Private constructor, so instances come only from getInstance.
     */
    private NetworkOrderConflictManager() {
        super();
    }

    /**
     * Retourne le singleton de la classe. Si nécessaire, le singleton sera créé
     *
     * @return retourne le singleton de la classe
     */
    public static NetworkOrderConflictManager getInstance() {
        if (NetworkOrderConflictManager.instance == null) {
            synchronized (NetworkOrderConflictManager.class) {
                if (NetworkOrderConflictManager.instance == null) {
                    NetworkOrderConflictManager.instance = new NetworkOrderConflictManager();
                }
            }
        }
        return NetworkOrderConflictManager.instance;
    }

    /**
     * Contient la liste des réseaux en cours de chargement, ainsi que le type d'annonces concernées par ce
     * chargement
     */
    private final Map<String, com.bribetra.sdk.model.mediation.AdType> loadingAdapters = new HashMap<String, com.bribetra.sdk.model.mediation.AdType>();

    /**
     * Liste des listeners qui sont notifiés quand un des réseaux en cours de chargement a terminé
     */
    final Set<NetworkLoad> listeners = new HashSet<NetworkLoad>();

    /**
     * Indique si les listeners sont notifiés de manière asynchrone
     */
    private boolean asyncEnabled = true;

    /**
     * Vérifie si le réseau est déjà en cours de chargement pour un autre type d'annonce. Les réseaux qui
     * supportent les chargements simultanés ne sont jamais en conflit.
     *
     * @param adType type d'annonce
     * @param entry  données de configuration du réseau
     * @return vrai si un conflit est en cours
     */
    public final synchronized boolean hasConflict(com.bribetra.sdk.model.mediation.AdType adType,
            NetworkOrderEntry entry) {
        // A network with no mediation network, or one that supports concurrent loading, can never
        // conflict, so no lookup in loadingAdapters is needed.
        com.bribetra.sdk.mediation.MediationNetwork mediationNetwork = entry.network.getMediationNetwork();
        if (mediationNetwork == null || mediationNetwork.supportsConcurrentLoading()) {
            return false;
        }

        synchronized (this.loadingAdapters) {
            com.bribetra.sdk.model.mediation.AdType loadingAdType = this.loadingAdapters.get(entry.networkId);
            // A conflict exists only when the network is held for a different ad type. The same ad
            // type, or no registration at all, is not a conflict.
            return loadingAdType != null && loadingAdType != adType;
        }
    }

    /**
     * Enregistre le chargement du réseau pour le type d'annonce donné, sauf si le réseau est déjà en cours
     * de chargement pour un autre type d'annonce.
     *
     * @param adType type d'annonce
     * @param entry  données de configuration du réseau à notifier
     * @return vrai si le chargement peut avoir lieu, faux sinon
     */
    public final boolean registerLoading(com.bribetra.sdk.model.mediation.AdType adType,
            NetworkOrderEntry entry) {
        // Concurrent-loading networks are never recorded, so a later unregisterLoading for them
        // finds no entry for a non-null ad type and notifies nobody.
        com.bribetra.sdk.mediation.MediationNetwork mediationNetwork = entry.network.getMediationNetwork();
        if (mediationNetwork == null || mediationNetwork.supportsConcurrentLoading()) {
            return true;
        }

        synchronized (this.loadingAdapters) {
            com.bribetra.sdk.model.mediation.AdType loadingAdType = this.loadingAdapters.get(entry.networkId);
            // The check and the put run under one lock, so two ad types cannot both claim the same
            // network. Registering the same ad type again keeps the slot and returns true.
            if (loadingAdType == null || loadingAdType == adType) {
                this.loadingAdapters.put(entry.networkId, adType);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Indique qu'un chargement de réseau a terminé, que le réseau concerné peut à nouveau charger des annonces.
     * Les listeners sont notifiés si le réseau était enregistré pour ce type d'annonce.
     *
     * @param adType tyep d'annonce
     * @param adapter nom du réseau qui a terminé la tentative de chargement
     */
    public final void unregisterLoading(com.bribetra.sdk.model.mediation.AdType adType, String adapter) {
        synchronized (this.loadingAdapters) {
            com.bribetra.sdk.model.mediation.AdType loadingAdType = this.loadingAdapters.get(adapter);
            // Only the ad type holding the slot can release it. A call for another ad type leaves
            // the entry in place and notifies no listener.
            if (loadingAdType == adType) {
                this.loadingAdapters.remove(adapter);
                // Every listener is notified on each release. With synchronous dispatch they run
                // while loadingAdapters is still locked.
                for (NetworkLoad listener : this.listeners) {
                    this.dispatchLoad(listener);
                }
            }
        }
    }

    /**
     * Dispatch des listeners
     *
     * @param load listener à dispatcher
     */
    private void dispatchLoad(NetworkLoad load) {
        // When asyncEnabled is false, the listener runs on the calling thread, inside the caller's
        // lock.
        if (!this.asyncEnabled) {
            load.load();
        } else {
            CallbackDispatcher.post("NetworkOrderLoadingConflictManager.load",
                    new com.bribetra.sdk.mediation.order.NetworkLoadTask(this, load));
        }
    }
}
