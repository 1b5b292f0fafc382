package com.bribetra.sdk.model.mediation;

/**
 * The waterfall of one load, as the order callbacks report it.
 */
public final class NetworkOrder {
}
