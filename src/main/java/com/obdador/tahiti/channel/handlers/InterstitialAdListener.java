/*
 * Carries one pending showInterstitialAd result and its location through the ad's lifecycle. Shown
 * and clicked events are logged and reported with the owner's activity. Closing answers true and
 * an error answers false, and both first clear the listener on BribeTra.Interstitials; onAdLoaded
 * does nothing.
 */
package com.obdador.tahiti.channel.handlers;

import app.util.Logger;
import app.statistic.EventReporter;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.InterstitialListener;

import io.flutter.plugin.common.MethodChannel;

class InterstitialAdListener implements InterstitialListener {
    final InterstitialAdHandler owner;
    final String location;
    /**
     * The pending reply of the showInterstitialAd call that created this listener, answered in
     * onAdClosed or onError.
     */
    final MethodChannel.Result result;

    InterstitialAdListener(InterstitialAdHandler owner, String location, MethodChannel.Result result) {
        this.owner = owner;
        this.location = location;
        this.result = result;
    }

    @Override
    public void onAdClosed() {
        BribeTra.Interstitials.setListener(null);
        result.success(true);
    }

    @Override
    public void onAdShown() {
        Logger.logInfo(InterstitialAdHandler.TAG, "showInterstitialAd@show, location@" + location);
        EventReporter.report(owner.getActivity(), "D00", "0", "0", "2", "", location, "");
    }

    @Override
    public void onAdClicked() {
        Logger.logInfo(InterstitialAdHandler.TAG, "showInterstitialAd@click, location@" + location);
        EventReporter.report(owner.getActivity(), "C00", "0", "0", "2", "", location, "");
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(String reason) {
        // Detaches this listener, as onAdClosed() does, and answers the pending call with false.
        BribeTra.Interstitials.setListener(null);
        result.success(false);
    }
}
