// Stand-in for Flutter's EventChannel (io.flutter.plugin.common), not served here.
package io.flutter.plugin.common;

import java.util.Arrays;

/**
 * A named channel for event streams. The Dart side starts and ends a stream by sending the method
 * calls "listen" and "cancel" on the channel; each event goes to the Dart side as the message
 * ["success", event].
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                // A second listen does not cancel the first stream here, whereas Flutter's channel
                // first calls onCancel for the active one.
                handler.onListen(call.arguments, event -> messenger.send(name, Arrays.asList("success", event), null));
                reply.reply(Arrays.asList("success", null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(Arrays.asList("success", null));
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
