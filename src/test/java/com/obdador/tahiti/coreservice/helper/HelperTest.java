/*
 * Checks two helpers the core service uses: the DNS helper's JSON config writer and the
 * device-signature builder. The DNS test writes a config into the files folder and reads it back
 * as JSON. The signature test sets the SIM operator and ANDROID_ID through Robolectric shadows,
 * then compares the results with values computed the same way here.
 */
package com.obdador.tahiti.coreservice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdador.tahiti.common.AppSettings;
import com.obdador.tahiti.constants.ConfigKeys;

import lib.common.app.crypto.HashUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void dnsConfigListensAboveTheSocksPortAndAsksThroughIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The writer returns the file name it was given, and it takes servers from the comma list
        // with the spaces trimmed.
        assertEquals("ccddns.conf", DnsConfigWriter.writeDnsConfig(dir, "ccddns.conf", 1080, "1.1.1.1, 9.9.9.9"));
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(dir, "ccddns.conf").toPath())));
        assertEquals("127.0.0.1:1133", config.getString("BindAddress"));
        assertEquals(3600, config.getInt("MinimumTTL"));
        assertEquals(4096, config.getInt("CacheSize"));
        assertTrue(config.getBoolean("OnlyPrimaryDNS"));
        JSONArray dns = config.getJSONArray("PrimaryDNS");
        assertEquals(2, dns.length());
        assertEquals("UserDef-2", dns.getJSONObject(1).getString("Name"));
        assertEquals("9.9.9.9:53", dns.getJSONObject(1).getString("Address"));
        assertEquals("tcp", dns.getJSONObject(1).getString("Protocol"));
        // Each listed server is queried over TCP through the SOCKS port passed in.
        assertEquals("127.0.0.1:1080", dns.getJSONObject(1).getString("Socks5Address"));

        // An empty server list falls back to the two servers checked below.
        DnsConfigWriter.writeDnsConfig(dir, "default.conf", 2000, "");
        dns = new JSONObject(new String(Files.readAllBytes(new File(dir, "default.conf").toPath()))).getJSONArray("PrimaryDNS");
        assertEquals("8.8.8.8:53", dns.getJSONObject(0).getString("Address"));
        assertEquals("208.67.222.222:53", dns.getJSONObject(1).getString("Address"));
    }

    @Test
    public void signaturesRotateAndUseTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.init(app);
        int offset = DeviceSignature.getRotatingOffset();
        // 2592000 seconds is 30 days, so the offset changes once per 30-day period and cycles
        // through ten steps above the base; the int cast applies to the seconds before the
        // division.
        assertEquals(AppSettings.getInstance().getOffsetBase() + (int) (System.currentTimeMillis() / 1000) / 2592000 % 10, offset);

        // With no SIM operator the country code is 000.
        assertEquals("000", DeviceSignature.getCountryCode(app));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("310260");
        // With operator 310260 the code is its first three digits, the mobile country code.
        assertEquals("310", DeviceSignature.getCountryCode(app));
        // The static signature hashes prefix, offset, suffix and country code joined as one
        // string.
        assertEquals(HashUtil.hash(ConfigKeys.STATIC_PREFIX_DEFAULT + offset + ConfigKeys.STATIC_SUFFIX_DEFAULT + "310"), DeviceSignature.buildStaticSignature(app));
        assertTrue(DeviceSignature.buildTimedSignature(app).matches("[0-9a-f]{32}"));
        // The timed signature is also 32 lower-case hex digits but differs from the static one.
        assertNotEquals(DeviceSignature.buildStaticSignature(app), DeviceSignature.buildTimedSignature(app));

        // the device id: ANDROID_ID as 16 lower-case hex digits, else one generated and kept
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ABCDEF12");
        // The ANDROID_ID is lower-cased and left-padded with zeros to 16 digits.
        assertEquals("00000000abcdef12", DeviceSignature.getDeviceId(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "not-hex");
        String generated = DeviceIdProvider.getDeviceId(app);
        assertTrue(generated.matches("[0-9a-f]{16}"));
        // A generated id is kept, so a second call returns the same one.
        assertEquals(generated, DeviceIdProvider.getDeviceId(app));
    }
}
