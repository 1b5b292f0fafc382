package com.bribetra.sdk.mediation;

/**
 * The configuration of one ad unit of a network.
 */
public abstract class MediationAdUnitConfig {
}
