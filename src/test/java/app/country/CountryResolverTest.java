/*
 * Checks the order in which CountryResolver picks a country: the stored value first, then the SIM,
 * then the locale while a server request runs, and finally the server's answer. CountryCache's
 * instance and CountryApi's request time are reset by reflection, and BaseClient is pointed at a
 * local StatsServer through the system property. The finally block clears the property so later
 * tests are not redirected.
 */
package app.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import lib.stats.net.client.BaseClient;
import stats.server.StatsServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CountryResolverTest {

    @Test
    public void cacheThenSimThenServer() throws Exception {
        // A null instance and a zero lastRequestTime put both classes back in the state they have
        // in a fresh process, whatever earlier tests left behind.
        for (String name : new String[]{"instance", "lastRequestTime"}) {
            Field field = (name.equals("instance") ? CountryCache.class : CountryApi.class).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("instance") ? null : (Object) 0L);
        }
        StatsServer server = new StatsServer(0);
        // From here on, every BaseClient request goes to this server, keeping its path.
        System.setProperty(BaseClient.BASE_URL_PROPERTY, server.getBaseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
            sim.setSimState(TelephonyManager.SIM_STATE_READY);
            sim.setSimCountryIso("de");
            // Nothing is stored yet and the SIM is ready with de, so the SIM country is returned
            // and, as checked below, stored.
            assertEquals("de", CountryResolver.resolveCountry(app));

            // the stored country wins over the SIM
            sim.setSimCountryIso("fr");
            assertEquals("de", CountryResolver.resolveCountry(app));
            // The stored country lives in country_FILE under the key country.
            assertEquals("de", app.getSharedPreferences("country_FILE", 0).getString("country", ""));

            // no stored and no SIM country: the locale's while the server is asked; its answer is stored
            app.getSharedPreferences("country_FILE", 0).edit().clear().commit();
            sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
            // The locale fallback comes out upper-case ("DE"), which tells it apart from the
            // lower-case SIM value.
            RuntimeEnvironment.setQualifiers("de-rDE");
            assertEquals("DE", CountryResolver.resolveCountry(app));
            // Polls up to 250 times, 20 ms apart, so about 5 s, for the background request to
            // finish.
            for (int i = 0; i < 250 && !CountryCache.getInstance(app).hasRequested(); i++) {
                Thread.sleep(20);
            }
            assertTrue(CountryCache.getInstance(app).hasRequested());
            // Once the request is done, the server's answer, US here, is returned instead of the
            // locale.
            assertEquals("US", CountryResolver.resolveCountry(app));
        } finally {
            // Runs even when an assertion fails, so the port is released and the property does not
            // leak into other tests.
            server.stop();
            System.clearProperty(BaseClient.BASE_URL_PROPERTY);
        }
    }
}
