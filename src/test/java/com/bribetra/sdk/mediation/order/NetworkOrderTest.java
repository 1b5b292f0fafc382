/*
 * Covers NetworkOrderConflictManager and the small bookkeeping types built around a
 * NetworkOrderEntry. In the conflict test a MoPub network loads for one ad type at a time:
 * registering again for the same type succeeds, another type is refused until the holding type
 * releases the slot, and the release posts queued NetworkLoad retries to the main looper. The
 * singleton test holds the class lock so a second thread blocks inside getInstance, then checks
 * that both callers get the same object.
 */
package com.bribetra.sdk.mediation.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bribetra.sdk.manager.adapter.AdapterRegistry;
import com.bribetra.sdk.mediation.nativead.NativeAdNetwork;
import com.bribetra.sdk.model.adapter.AdapterInfo;
import com.bribetra.sdk.model.mediation.AdType;
import com.bribetra.sdk.model.mediation.NetworkOrderEntry;
import com.bribetra.sdk.mopub.MoPubMediationAdapter;
import com.bribetra.sdk.mopub.MoPubNativeAdHandler;
import com.bribetra.sdk.mopub.MoPubNetworkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkOrderTest {

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * The network id passed in is the key the conflict manager and the adapter registry use; the
     * MoPub adapter gets an empty config.
     */
    NetworkOrderEntry mopubEntry(String networkId) throws Exception {
        MoPubMediationAdapter adapter = new MoPubMediationAdapter(new MoPubNetworkConfig(new JSONObject()));
        return new NetworkOrderEntry(networkId, new NativeAdNetwork(app, new MoPubNativeAdHandler(adapter, app), adapter, null));
    }

    @Test
    public void aNonConcurrentNetworkLoadsForOneAdTypeAtATimeAndItsReleaseRetriesWaitingLoads() throws Exception {
        NetworkOrderConflictManager manager = NetworkOrderConflictManager.getInstance();
        NetworkOrderEntry entry = mopubEntry("mopub-conflict");
        final List<String> retries = new ArrayList<>();
        NetworkLoad waiting = () -> retries.add("retry");
        // The manager is a shared singleton, so the waiting load is added directly and removed in
        // finally, keeping later tests free of it.
        manager.listeners.add(waiting);
        try {
            assertTrue(manager.registerLoading(AdType.NATIVE, entry));
            // Registering again for the type that already holds the slot succeeds, so repeated
            // loads of one type do not block each other.
            assertTrue(manager.registerLoading(AdType.NATIVE, entry));
            assertFalse(manager.hasConflict(AdType.NATIVE, entry));
            assertTrue(manager.hasConflict(AdType.INTERSTITIAL, entry));
            assertFalse(manager.registerLoading(AdType.INTERSTITIAL, entry));

            // Only the ad type holding the slot releases it; waiting loads are retried on the main looper.
            manager.unregisterLoading(AdType.INTERSTITIAL, entry.networkId);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of(), retries);
            manager.unregisterLoading(AdType.NATIVE, entry.networkId);
            // Retries are posted, not run inline: the list stays empty until the main looper is
            // idled.
            assertEquals(List.of(), retries);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("retry"), retries);
            assertTrue(manager.registerLoading(AdType.INTERSTITIAL, entry));
        } finally {
            manager.listeners.remove(waiting);
            // Releases the interstitial slot taken above so later tests find no slot held for this
            // id.
            manager.unregisterLoading(AdType.INTERSTITIAL, entry.networkId);
        }
    }

    @Test
    public void orderBookkeepingReadsTheEntrysNetworkAdapterAndConfig() throws Exception {
        NetworkOrderEntry entry = mopubEntry("mopub-order");
        AdapterRegistry registry = new AdapterRegistry();
        AdapterInfo info = new AdapterInfo();
        registry.register("mopub-order", info);

        // The holder looks the adapter up by the entry's network id, which is why the registry key
        // matches the id given to mopubEntry.
        assertSame(info, new NetworkAdapterHolder(registry, entry).getAdapter());
        assertEquals("MoPub", NetworkConfigHolder.getAdConfig(entry).getNetworkName());
        assertFalse(new NetworkLoadAttempt(entry, 1000).isLoaded());
        assertEquals("MoPub", entry.getNetworkName());
    }

    @Test
    public void aThreadWaitingOnFirstUseGetsTheManagerAlreadyMade() throws Exception {
        // Clears the cached instance by reflection so getInstance has to create one again.
        Field instance = NetworkOrderConflictManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetworkOrderConflictManager[] got = new NetworkOrderConflictManager[1];
        Thread thread = new Thread(() -> got[0] = NetworkOrderConflictManager.getInstance());
        NetworkOrderConflictManager first;
        // Holding the class monitor lets the started thread find no instance and then block, so it
        // must look again once it gets the lock.
        synchronized (NetworkOrderConflictManager.class) {
            thread.start();
            // The thread found no manager and now waits for the lock this test holds.
            while (thread.getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
            // Created while the other thread is blocked; after the lock is released that thread
            // must return this object rather than make a second one.
            first = NetworkOrderConflictManager.getInstance();
        }
        thread.join();
        assertSame(first, got[0]);
    }
}
