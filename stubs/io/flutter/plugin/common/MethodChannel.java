// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common), not served here.
package io.flutter.plugin.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * A named channel for method calls from the Dart side. A call arrives as a {@link MethodCall}; its
 * reply is the list ["success", result] or ["error", code, message, details], or null for
 * notImplemented, as Flutter's empty reply.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            // A second reply is passed on here, whereas Flutter throws IllegalStateException when
            // a call is answered twice.
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(Arrays.asList("success", value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(Arrays.asList("error", errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            // As in Flutter, an exception thrown by the handler becomes an error reply.
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                result.error("error", e.getMessage(), trace.toString());
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
