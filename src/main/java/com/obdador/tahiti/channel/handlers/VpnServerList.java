/*
 * Gson target for the startVpn detail JSON: its vpn_server_list array fills servers, which stays
 * null when the key is absent.
 */
package com.obdador.tahiti.channel.handlers;

import com.google.gson.annotations.SerializedName;
import com.obdador.tahiti.bean.VPNServer;

import java.util.ArrayList;

class VpnServerList {
    @SerializedName("vpn_server_list")
    ArrayList<VPNServer> servers = null;
}
