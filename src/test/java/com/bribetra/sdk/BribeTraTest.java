package com.bribetra.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BribeTraTest {

    @Test
    public void interstitialEventsReachTheListenerThatIsSetUntilItIsCleared() {
        final List<String> events = new ArrayList<>();
        h_2 listener = new h_2() {
            @Override
            public void a() {
                events.add("closed");
                // As InterstitialAdListener does: it clears itself when the ad closes.
                BribeTra.a_2.a(null);
            }

            @Override
            public void b() {
                events.add("loaded");
            }

            @Override
            public void c() {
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
        BribeTra.a_2.a(listener);
        BribeTra.a_2.onLoaded();
        BribeTra.a_2.onShown();
        BribeTra.a_2.onClicked();
        BribeTra.a_2.onError("no fill");
        BribeTra.a_2.onClosed();
        BribeTra.a_2.onShown();

        assertEquals(List.of("loaded", "shown", "clicked", "error no fill", "closed"), events);
    }
}
