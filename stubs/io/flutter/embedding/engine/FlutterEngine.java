// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine), not served here.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Holds the messenger through which the platform channels talk to the Dart side. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
