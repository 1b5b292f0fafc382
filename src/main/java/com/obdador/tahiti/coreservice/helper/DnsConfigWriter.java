/*
 * Builds a JSON configuration for a local DNS forwarder and writes it into the given directory,
 * returning the file name unchanged. Each upstream server from the comma-separated list is queried
 * over TCP through the local SOCKS5 proxy on socksPort, and only those primary servers are used.
 * The listener address is derived from the same port.
 */
package com.obdador.tahiti.coreservice.helper;

import android.text.TextUtils;

import app.util.FileUtil;
import app.util.NetworkUtil;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsConfigWriter {

    public static String writeDnsConfig(File directory, String fileName, int socksPort, String dnsList) {
        JSONObject config = new JSONObject();
        try {
            // the local DNS listener sits 53 ports above the SOCKS port
            JSONObject runtimeConfig = config
                    .put("BindAddress", "127.0.0.1:" + (socksPort + 53))
                    .put("RedirectIPv6Record", true)
                    .put("DomainBase64Decode", true)
                    .put("MinimumTTL", 3600)
                    .put("CacheSize", 4096);
            JSONArray dnsServers = new JSONArray();
            String servers = TextUtils.isEmpty(dnsList) ? "8.8.8.8,208.67.222.222" : dnsList;
            String[] serverList = servers.split(",");
            for (int i = 0; i < serverList.length; i++) {
                String server = serverList[i];
                // Empty entries are skipped, but names follow the entry's position, so a,,b gives
                // UserDef-1 and UserDef-3.
                if (!TextUtils.isEmpty(server)) {
                    String name = "UserDef-" + (i + 1);
                    dnsServers.put(createDnsServerJson(name, formatAddress(server.trim()), socksPort, true));
                }
            }
            runtimeConfig.put("PrimaryDNS", dnsServers).put("OnlyPrimaryDNS", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The file is written even after a JSONException, holding whatever keys were added before
        // it.
        FileUtil.writeFile(new File(directory, fileName), config.toString());
        return fileName;
    }

    private static JSONObject createDnsServerJson(String name, String address, int socksPort, boolean useTcp) {
        JSONObject obj = new JSONObject();
        try {
            // Port 53 is appended to every address, which is why IPv6 literals need the brackets
            // from formatAddress.
            obj.put("Name", name)
                    .put("Address", address + ":53")
                    .put("Timeout", 6)
                    .put("EDNSClientSubnet", new JSONObject().put("Policy", "disable"));
            if (useTcp) {
                // Each query is tunnelled through the SOCKS5 listener on socksPort.
                obj.put("Protocol", "tcp").put("Socks5Address", "127.0.0.1:" + socksPort);
            } else {
                obj.put("Protocol", "udp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static String formatAddress(String host) {
        InetAddress address = NetworkUtil.parseIpAddress(host);
        // Only addresses returned as Inet6Address are bracketed; ::1 becomes [::1], then [::1]:53,
        // and anything else passes unchanged.
        return address != null && (address instanceof Inet6Address) ? "[" + host + "]" : host;
    }
}
