// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart), not served here.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The engine's messenger. It keeps the platform-side handlers and the Dart-side handlers by
 * channel name, so that a caller can play the Dart side with {@link #sendFromDart} and
 * {@link #setDartHandler}.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandler(channel), message, callback);
    }

    /** Dart side: sends a message to the platform-side handler of a channel. */
    public void sendFromDart(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = platformHandlers.get(channel);
        }
        deliver(handler, message, callback);
    }

    /** Dart side: receives the messages that the platform side sends on a channel. */
    public synchronized void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    private synchronized BinaryMessageHandler dartHandler(String channel) {
        return dartHandlers.get(channel);
    }

    // With no handler on the other side the message gets an empty reply, as in Flutter.
    private static void deliver(BinaryMessageHandler handler, Object message, BinaryReply callback) {
        if (handler != null) {
            // The handler runs synchronously on the sending thread, whereas Flutter delivers
            // messages asynchronously on the platform thread.
            handler.onMessage(message, callback != null ? callback : reply -> { });
        } else if (callback != null) {
            callback.reply(null);
        }
    }
}
