// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android), not served here.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * An Activity that makes a FlutterEngine when it is created and hands it to
 * {@link #configureFlutterEngine} so that subclasses can register their channels. No Dart code
 * runs here: a caller plays the Dart side through the engine's messenger.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /**
     * The body is empty here, whereas Flutter's default registers the generated plugins with the
     * engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
