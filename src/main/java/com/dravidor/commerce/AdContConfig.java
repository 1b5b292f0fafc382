package com.dravidor.commerce;

/**
 * Marks the callback that carries one ad's load through ad control.
 */
public interface AdContConfig {
}
