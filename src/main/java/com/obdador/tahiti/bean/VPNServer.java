/*
 * Carries one server's connection details, filled by Gson from the JSON keys given in the
 * SerializedName annotations and copied across processes by the Parcel constructor and
 * writeToParcel. Those two must read and write the same six fields in the same order, or values
 * land in the wrong fields on the other side.
 */
package com.obdador.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One server of the list the app sends (JSON from the Flutter side), passed to the service as a
 * Parcelable and returned over the binder.
 */
public class VPNServer implements Parcelable {
    /**
     * These key names are what the incoming JSON must use; renaming a Java field does not change
     * them.
     */
    @SerializedName("host")
    private String host;
    @SerializedName("port")
    private int port;
    @SerializedName("password")
    private String password;
    @SerializedName("method")
    private String method;
    @SerializedName("region_code")
    private String regionCode;
    @SerializedName("ping")
    private int ping;

    /**
     * Reads in exactly the order writeToParcel writes: host, port, password, method, region code,
     * ping.
     */
    protected VPNServer(Parcel in) {
        host = in.readString();
        port = in.readInt();
        password = in.readString();
        method = in.readString();
        regionCode = in.readString();
        ping = in.readInt();
    }

    public static final Creator<VPNServer> CREATOR = new Creator<VPNServer>() {
        @Override
        public VPNServer createFromParcel(Parcel in) {
            return new VPNServer(in);
        }

        @Override
        public VPNServer[] newArray(int size) {
            return new VPNServer[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
        dest.writeString(password);
        dest.writeString(method);
        dest.writeString(regionCode);
        dest.writeInt(ping);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPassword() {
        return password;
    }

    public String getMethod() {
        return method;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getPing() {
        return ping;
    }
}
