package stats.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the statistics, country and user-type server that the app's statistics, country
 * lookup and buy-channel check post to (the real one can't be had). A plain JDK HTTP server on
 * 127.0.0.1; requests are AES encrypted as lib.stats.net.util.CryptoUtil does.
 * <ul>
 * <li>POST /statistic: decrypts the JSON array of events, keeps it ({@link #uploads()}, and printed
 * when run from main) and answers {"result":0,"success":true}, or {"result":1,"success":false}
 * while {@link #setFailing} is on.</li>
 * <li>POST /common/getCountry: answers, encrypted, the country of the client's address from a small
 * table (loopback included); unknown addresses get "AA".</li>
 * <li>POST /fixUserType: answers {"result":0,"user_type":N} with the type kept for the posted
 * user_id ({@link #setUserType}); unknown users get 800 (no change).</li>
 * </ul>
 * Run: {@code java -cp target/classes stats.server.StatsServer [port]}.
 */
public class StatsServer {
    static final String STATS_KEY = "YOUR_ENCRYPTION_KEY";
    static final String COUNTRY_KEY = "YOUR_CRYPT_KEY";
    private static final Pattern USER_ID = Pattern.compile("\"user_id\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final List<String> uploads = new ArrayList<>();
    private final Map<String, String> countries = new ConcurrentHashMap<>();
    private final Map<String, Integer> userTypes = new ConcurrentHashMap<>();
    private volatile boolean failing;

    public StatsServer(int port) throws IOException {
        countries.put("127.0.0.1", "US");
        countries.put("0:0:0:0:0:0:0:1", "US");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decrypted bodies of the /statistic posts, in arrival order (each a JSON array). */
    public synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void setCountry(String address, String country) {
        countries.put(address, country);
    }

    public void setUserType(String userId, int userType) {
        userTypes.put(userId, userType);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        try {
            if (path.endsWith("/statistic")) {
                String events = decrypt(body, STATS_KEY);
                synchronized (this) {
                    uploads.add(events);
                }
                System.out.println("statistic: " + events);
                answer = failing ? "{\"result\":1,\"success\":false}" : "{\"result\":0,\"success\":true}";
            } else if (path.endsWith("/common/getCountry")) {
                decrypt(body, COUNTRY_KEY);
                String address = exchange.getRemoteAddress().getAddress().getHostAddress();
                answer = encrypt("{\"result\":0,\"country\":\"" + countries.getOrDefault(address, "AA") + "\"}", COUNTRY_KEY);
            } else if (path.endsWith("/fixUserType")) {
                Matcher m = USER_ID.matcher(decrypt(body, STATS_KEY));
                String userId = m.find() ? m.group(1) : "";
                answer = "{\"result\":0,\"user_type\":" + userTypes.getOrDefault(userId, 800) + "}";
            } else {
                status = 404;
                answer = "";
            }
        } catch (Exception e) {
            status = 400;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String text, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(text.trim());
        return new String(cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("listening on " + server.getBaseUrl()
                + "; start the app with -Dstats.server.base.url=" + server.getBaseUrl());
    }
}
