// Stand-in for Flutter's MethodCall (io.flutter.plugin.common), not served here.
package io.flutter.plugin.common;

import java.util.Map;

/** A method call from the Dart side: a method name and its arguments (a Map or null). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments are not a map or lack the key. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Flutter instead throws ClassCastException when the arguments are neither null nor a map.
        return null;
    }
}
