package com.obdador.tahiti;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
}
