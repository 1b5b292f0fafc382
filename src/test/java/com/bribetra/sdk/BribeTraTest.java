/*
 * Checks that interstitial callbacks fired through BribeTra.Interstitials reach the listener that
 * was set, in order, and stop once that listener clears itself on close. Every callback appends to
 * one list, so the final assert shows both the forwarding and the cut-off.
 */
package com.bribetra.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BribeTraTest {

    @Test
    public void interstitialEventsReachTheListenerThatIsSetUntilItIsCleared() {
        final List<String> events = new ArrayList<>();
        InterstitialListener listener = new InterstitialListener() {
            @Override
            public void onAdClosed() {
                events.add("closed");
                // As InterstitialAdListener does: it clears itself when the ad closes.
                BribeTra.Interstitials.setListener(null);
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onError(String reason) {
                events.add("error " + reason);
            }
        };
        BribeTra.Interstitials.setListener(listener);
        BribeTra.Interstitials.onLoaded();
        BribeTra.Interstitials.onShown();
        BribeTra.Interstitials.onClicked();
        BribeTra.Interstitials.onError("no fill");
        BribeTra.Interstitials.onClosed();
        // Fired after the listener removed itself, so it must add nothing.
        BribeTra.Interstitials.onShown();

        assertEquals(List.of("loaded", "shown", "clicked", "error no fill", "closed"), events);
    }
}
