package com.bribetra.sdk.mediation.order;

import com.bribetra.sdk.model.mediation.NetworkOrderEntry;

/**
 * Cette classe correspond à une tentative de chargement d'un réseau. Elle permet de connaitre
 * l'horodatage du démarrage du chargement, sa durée maximale et si le réseau est chargé.
 */
public final class NetworkLoadAttempt {

    /**
     * Entrée de configuration du réseau en cours de chargement
     */
    NetworkOrderEntry entry = null;

    /**
     * Horodatage du démarrage du chargement
     */
    long startTime = 0;

    /**
     * Durée maximal du chargement (timeout)
     */
    long timeout = 0;

    /**
     * @param entry       chargement du réseau en cours
     * @param timeoutInMs durée de validité du chargement
     */
    public NetworkLoadAttempt(NetworkOrderEntry entry, long timeoutInMs) {
        this.entry = entry;
        // The start time is taken at construction in wall-clock milliseconds. The timeout is
        // stored as given, also in milliseconds.
        this.startTime = System.currentTimeMillis();
        this.timeout = timeoutInMs;
    }

    /**
     * @return vrai si le réseau a été correctement chargé, faux sinon ou en cas d'erreur
     */
    public final boolean isLoaded() {
        // Any throwable from the network is logged and counted as not loaded, so one failing
        // network does not stop mediation.
        try {
            return this.entry.network.isLoaded();
        } catch (Throwable t) {
            com.bribetra.sdk.util.Logger.error("Cannot check if network '%s' has been properly loaded. Mediation will continue",
                    this.entry.getNetworkName(), t);
        }
        return false;
    }

}
