package com.bribetra.sdk.nativead.pool;

/**
 * La configuration du pool de chargement
 */
public interface PoolConfig {
}
