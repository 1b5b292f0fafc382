/*
 * Background task that asks Google Play services for the advertising ID. When a non-empty ID comes
 * back, it saves the ID to the given preference and copies it into the DeviceInfo that started it,
 * so later toJson calls include it.
 */
package net.ellazo;

import android.content.Context;
import android.text.TextUtils;

import lib.settings.core.value.Pref;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdIdFetcher implements Runnable {

    final DeviceInfo owner;
    final Context context;
    final Pref adIdStore;

    AdIdFetcher(DeviceInfo owner, Context context, Pref adIdStore) {
        this.owner = owner;
        this.context = context;
        this.adIdStore = adIdStore;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void run() {
        try {
            // This call blocks, so it runs off the main thread; every failure, including missing
            // or broken Play services, is printed and leaves both the preference and adId
            // unchanged.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            if (info != null && !TextUtils.isEmpty(info.getId())) {
                adIdStore.set(info.getId());
                owner.adId = info.getId();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
