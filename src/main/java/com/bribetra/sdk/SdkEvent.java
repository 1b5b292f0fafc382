package com.bribetra.sdk;

/**
 * An SDK-wide event handed to the network handlers.
 */
public enum SdkEvent {
}
