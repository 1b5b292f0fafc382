package com.bribetra.sdk.model.adapter;

/**
 * What the adapter registry holds for one network adapter.
 */
public final class AdapterInfo {
}
