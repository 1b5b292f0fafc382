package com.bribetra.sdk.mediation.nativead;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.AdChoicesView;
import com.bribetra.sdk.NativeAdMediaView;

import java.util.Arrays;
import java.util.List;

/**
 * Ties click handling of one native ad to at most one ViewGroup at a time.
 */
public final class NativeAdClickManager {

    com.bribetra.sdk.mediation.nativead.MediationNativeAd nativeAd = null;
    private ViewGroup linkedGroup = null;
    /**
     * A single listener instance is shared by all bound views.
     */
    View.OnClickListener clickListener = new NativeAdClickListener(this);

    public NativeAdClickManager(com.bribetra.sdk.mediation.nativead.MediationNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Only NativeAdMediaView and AdChoicesView instances under the bound group are made clickable
     * or unclickable.
     */
    private static final List<Class<? extends View>> clickableViewTypes =
            Arrays.asList(NativeAdMediaView.class, AdChoicesView.class);

    /**
     * Dé-lie une vue de l'annonce : le listener de clic est retiré des vues concernées.
     *
     * @param v la vue contenant les vues à dé-lier
     */
    private void unbindViewGroup(ViewGroup v) {
        if (v != null) {
            com.bribetra.sdk.util.view.ViewHelper.applyToViews(v, NativeAdClickManager.clickableViewTypes,
                    new NativeAdUnclickableListener(this));
        }
    }

    /**
     * Lie un ViewGroup à l'annonce et rend cliquables les vues concernées. Un ViewGroup précédemment lié est
     * d'abord dé-lié.
     *
     * @param v le ViewGroup contenant l'annonce
     */
    public final void bindToViewGroup(ViewGroup v) {
        ViewGroup linkedGroupCopy;
        // Only the swap of linkedGroup is locked. The view changes run outside the lock, and only
        // the previously bound group is unbound.
        synchronized (this) {
            linkedGroupCopy = this.linkedGroup;
            this.linkedGroup = v;
        }

        if (linkedGroupCopy != null) {
            com.bribetra.sdk.util.Logger.warn("NativeAd already linked to a ViewGroup. Automatically unlink previous one.");
            this.unbindViewGroup(linkedGroupCopy);
        }

        com.bribetra.sdk.util.view.ViewHelper
                .applyToViews(v, NativeAdClickManager.clickableViewTypes, new NativeAdClickableListener(this));
    }

    /**
     * Dé-lie les différentes vues de l'annonce, ce qui fait qu'elles ne sont plus interactives
     */
    public final void unbind() {
        ViewGroup linkedGroupCopy;
        synchronized (this) {
            linkedGroupCopy = this.linkedGroup;
            this.linkedGroup = null;
        }
        // A null copy, when the ad was never bound or is already unbound, does nothing in
        // unbindViewGroup.
        this.unbindViewGroup(linkedGroupCopy);
    }

    public final void performClick(Context context) {
        com.bribetra.sdk.mediation.nativead.MediationNativeAd mNativeAd = this.nativeAd;
        // Clicks on a destroyed ad are ignored.
        if (mNativeAd.destroyed) {
            return;
        }
        mNativeAd.network.performClick(context, mNativeAd);
    }

    public final void openClickUrl(Context context, String clickUrl) {
        // A null context or a null URL does nothing.
        if (context == null) {
            return;
        }

        if (clickUrl == null) {
            return;
        }

        try {
            Uri u = Uri.parse(clickUrl);
            Intent i = new Intent(Intent.ACTION_VIEW, u);

            // A non-Activity context has no task to start the activity in, so
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity to succeed.
            if (!(context instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // aucune application ne peut ouvrir l'URL : le clic est ignoré
        } catch (Throwable e) {
            com.bribetra.sdk.util.Logger.error("NativeAdClickManager.openClickUrl", e);
            com.bribetra.sdk.util.ErrorReporter.report("NativeAdClickManager.openClickUrl", this.nativeAd.getNetworkName(), com.bribetra.sdk.model.mediation.AdType.NATIVE, e);
        }
    }
}
