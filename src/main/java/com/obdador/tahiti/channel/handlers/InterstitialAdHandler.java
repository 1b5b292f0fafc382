package com.obdador.tahiti.channel.handlers;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.Logger;
import app.statistic.EventReporter;

import com.bribetra.sdk.InterstitialListener;
import com.obdador.tahiti.channel.MethodChannelHandler;
import com.obdador.tahiti.ads.InterstitialAdManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Shows interstitials on request and reports each stage: R00 on request, F00 on fill, F01 on no
 * fill, then D00 on show and C00 on click from the listener.
 */
public class InterstitialAdHandler extends MethodChannelHandler {
    static final String TAG = "E";

    public InterstitialAdHandler(@NonNull BinaryMessenger binaryMessenger, @NonNull String name, @NonNull Activity activity) {
        super(binaryMessenger, name, activity);
    }

    @Override
    public void dispose() {
        // Clears the listener so no InterstitialAdListener, with its unanswered result, stays
        // attached after this handler is disposed.
        InterstitialAdManager.setListener((InterstitialListener) null);
        super.dispose();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.equals(call.method, "showInterstitialAd")) {
            String location = call.argument("location");
            Logger.logInfo(TAG, "showInterstitialAd@requst, location@" + location);
            EventReporter.report(getActivity(), "R00", "0", "0", "2", "", location, "");
            // When there is no fill, the call gets false at once. When there is a fill, the Dart
            // call waits until the listener answers it.
            if (InterstitialAdManager.isReady(getActivity())) {
                Logger.logInfo(TAG, "showInterstitialAd@fill, location@" + location);
                EventReporter.report(getActivity(), "F00", "0", "0", "2", "", location, "");
                InterstitialAdManager.setListener(new InterstitialAdListener(this, location, result));
                InterstitialAdManager.show(getActivity());
            } else {
                Logger.logInfo(TAG, "isInterstitialAdReady@nofill, location@" + location);
                EventReporter.report(getActivity(), "F01", "0", "0", "2", "", location, "");
                result.success(false);
            }
        } else if (TextUtils.equals(call.method, "editUserConsent")) {
            InterstitialAdManager.editUserConsent(getActivity());
            result.success(true);
        }
    }
}
