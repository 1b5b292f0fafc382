// Stand-in for the Flutter engine's platform-message messenger (io.flutter.plugin.common), not served here.
package io.flutter.plugin.common;

/**
 * Carries messages between the platform side and the Dart side, keyed by channel name. Messages
 * are plain Java objects here (no byte encoding).
 */
public interface BinaryMessenger {
    /** Sends a message from the platform side to the Dart side of a channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets the platform-side handler for messages that the Dart side sends on a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
