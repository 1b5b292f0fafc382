package com.dravidor.commerce.render;

/**
 * Hooks a rendered native ad's views up to its network, so that the network counts their clicks.
 */
public interface NativeAdRenderer {
    void render();
}
