/*
 * Bridges the MoPub native ad SDK to the mediation layer's native ad handler contract. setConfig
 * must run before load or destroy, because both read adUnitConfig.adUnitId. load goes through the
 * adapter's shared nativeAdLoader with one listener built around this handler, and ads held in the
 * package-visible ads list are read by hasAds, getAds and containsSimilarAd. buildNativeAd turns a
 * StaticNativeAd into a MediationNativeAd. prepareView, handleClick and clearAd later cast that
 * wrapped networkAd back to MoPub types.
 */
package com.bribetra.sdk.mopub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.NativeAd;
import com.bribetra.sdk.SdkEvent;
import com.bribetra.sdk.errors.exceptions.InvalidAdUnitConfigException;
import com.bribetra.sdk.errors.exceptions.MediationException;
import com.bribetra.sdk.errors.exceptions.MissingManifestEntryException;
import com.bribetra.sdk.mediation.MediationAdUnitConfig;
import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.MediationLoadListener;
import com.bribetra.sdk.mediation.nativead.MediationNativeAd;
import com.bribetra.sdk.mediation.nativead.NativeAdDisplayListener;
import com.bribetra.sdk.mediation.nativead.NativeAdHandler;
import com.bribetra.sdk.model.nativead.NativeAdEvent;
import com.bribetra.sdk.model.nativead.NativeAdType;
import com.bribetra.sdk.model.style.NativeAdStyle;
import com.bribetra.sdk.util.manifest.ManifestChecker;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.StaticNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Handler de ad MoPub native
 */
public final class MoPubNativeAdHandler implements NativeAdHandler {

    private MoPubMediationAdapter adapter;
    private Context context;
    private MoPubAdUnitConfig adUnitConfig;
    private JSONObject json;
    private NativeAdDisplayListener nativeAdListener;
    int position;
    /**
     * Package-private, so other classes in this package can reach the mediation listener set here.
     */
    MediationListener mediationListener;

    /**
     * Package-private, and emptied by destroy; every entry's networkAd must cast to BaseNativeAd
     * for destroy and to StaticNativeAd for containsSimilarAd.
     */
    List<MediationNativeAd> ads;

    public MoPubNativeAdHandler(MoPubMediationAdapter mediationAdapter, Context context) {
        this.adapter = null;
        this.context = null;
        this.adUnitConfig = null;
        this.json = null;
        this.ads = new ArrayList<>();
        this.nativeAdListener = null;
        // Created once per handler and passed to every loadAd call, so all MoPub load results for
        // this handler reach the same listener, which holds a reference back to this handler.
        this.networkListener = new MoPubNativeLoadListener(this);
        this.adapter = mediationAdapter;
        this.context = context;
    }

    @Override
    public final void setConfig(JSONObject json) throws InvalidAdUnitConfigException {
        // The config is built before json is stored, so if MoPubAdUnitConfig throws
        // InvalidAdUnitConfigException both fields keep their earlier values.
        this.adUnitConfig = new MoPubAdUnitConfig(json);
        this.json = json;
    }

    @Override
    public final void setMediationListener(MediationListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    @Override
    public final void setLoadListener(MediationLoadListener loadListener) {

    }

    @Override
    public final JSONObject getJson() {
        return this.json;
    }

    @Override
    public final MediationAdUnitConfig getConfig() {
        return this.adUnitConfig;
    }

    @Override
    public final MediationAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final void onSdkEvent(SdkEvent sdkEvent) {

    }

    @Override
    public final void load() throws MediationException {
        this.loadAd();
    }

    @Override
    public final boolean hasAds() {
        return this.ads.size() > 0;
    }

    @Override
    public final List<MediationNativeAd> getAds() {
        return this.ads;
    }

    @Override
    public final void destroy() {
        // Each stored ad's MoPub object is destroyed before the list is cleared, so no MoPub ad
        // stays referenced by a wrapper that is about to be dropped.
        Iterator it = this.ads.iterator();
        while (it.hasNext()) {
            ((BaseNativeAd) ((MediationNativeAd) it.next()).networkAd).destroy();
        }
        this.ads.clear();

        // Tells the adapter's shared loader to release what it keeps for this ad unit id;
        // adUnitConfig must be set, otherwise this throws NullPointerException.
        this.adapter.nativeAdLoader.destroy(this.adUnitConfig.adUnitId);
    }

    @Override
    public final void prepareView(NativeAd nativeAd, ViewGroup containerView) throws MediationException {
        MediationNativeAd mNativeAd = (MediationNativeAd) nativeAd;

        // The mediation wrapper registers the container first, and the same view is then handed to
        // the MoPub ad's prepare.
        mNativeAd.registerView(containerView, true);
        ((BaseNativeAd) mNativeAd.networkAd).prepare(containerView);
    }

    @Override
    public final void handleClick(Context context, NativeAd nativeAd) {
        MediationNativeAd mNativeAd = (MediationNativeAd) nativeAd;

        // Opens the ad's own click destination. networkAd must be a StaticNativeAd or the cast
        // fails.
        mNativeAd.urlOpener.open(context, ((StaticNativeAd) mNativeAd.networkAd).getClickDestinationUrl());
    }

    @Override
    public final void clearAd(NativeAd nativeAd) {
        MediationNativeAd mNativeAd = (MediationNativeAd) nativeAd;

        ((BaseNativeAd) mNativeAd.networkAd).clear(mNativeAd.viewHolder.containerView);
        // MoPub is cleared with the container kept in the view holder at registration, so clearAd
        // expects prepareView to have run on this ad; the mediation registration is dropped only
        // afterwards.
        mNativeAd.clearRegisteredView();
    }

    @Override
    public final boolean isVideoAd() {
        return false;
    }

    @Override
    public final View createCustomView(Context context, NativeAd nativeAd) {
        return null;
    }

    @Override
    public final void registerBrowserActivity() throws MissingManifestEntryException {
        // On référence l'activité de MoPub
        ManifestChecker checker = new ManifestChecker(this.adapter.getNetworkName(), this.context);
        Map<String, String> meta = new HashMap<>();
        // Android's configChanges value makes the MoPub browser activity handle keyboard,
        // orientation and screen size changes itself instead of being recreated.
        meta.put("android:configChanges", "keyboardHidden|orientation|screenSize");
        checker.addActivity("com.mopub.common.MoPubBrowser", meta);
        // Any MissingManifestEntryException from check is passed to the caller unchanged.
        checker.check();
    }

    @Override
    public final void onAdEvent(NativeAd nativeAd, NativeAdEvent adEvent) {

    }

    @Override
    public final boolean isAdSupported(NativeAdType type) {
        return false;
    }

    @Override
    public final View createAdView(Context context, NativeAd nativeAd, NativeAdStyle style, ViewGroup.LayoutParams layout) {
        return null;
    }

    @Override
    public final void onAdCleared(NativeAd ad) {
        // On n'a rien d'autre à nettoyer
    }

    @Override
    public final void setNativeAdListener(NativeAdDisplayListener listener) {
        this.nativeAdListener = listener;
    }

    @Override
    public final View createAdView(Context context, NativeAd nativeAd) {
        return null;
    }

    @Override
    public final void notifyAdDisplayed(Context context, NativeAd nativeAd) {
        // Without a registered display listener the display event is silently dropped.
        if (this.nativeAdListener != null) this.nativeAdListener.onAdDisplayed(nativeAd);
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    final void loadAd() {
        // The adapter's loader is shared, so the ad unit id tells apart requests from different
        // handlers.
        this.adapter.nativeAdLoader.load(this.context, this.adUnitConfig.adUnitId, networkListener);
    }

    /**
     * Title, text as description and call to action are copied directly; rating is set only when
     * MoPub gives a star rating, otherwise it keeps the wrapper's default.
     */
    static MediationNativeAd buildNativeAd(MoPubNativeAdHandler handler, StaticNativeAd nativeAd) {
        MediationNativeAd ad = new MediationNativeAd<>(handler, nativeAd);
        ad.setTitle(nativeAd.getTitle());
        ad.setDescription(nativeAd.getText());
        ad.setCallToAction(nativeAd.getCallToAction());
        if (nativeAd.getStarRating() != null) {
            ad.rating = nativeAd.getStarRating().floatValue();
        }

        // Init de l'icon
        ad.icon = createImage(NativeAd.Image.Type.ICON, nativeAd.getIconImageUrl());

        // Init de l'image principale
        ad.cover = createImage(NativeAd.Image.Type.COVER, nativeAd.getMainImageUrl());

        // Infos de confidentialité, seulement si l'ad fournit une URL de clic
        MediationNativeAd.PrivacyInformation privacyInformation;
        // Privacy information exists only when a click-through URL is present; its imageUrl is
        // filled only when an icon URL is also present, and otherwise keeps its default.
        if (nativeAd.getPrivacyInformationIconClickThroughUrl() == null) {
            privacyInformation = null;
        } else {
            privacyInformation = new MediationNativeAd.PrivacyInformation();
            if (nativeAd.getPrivacyInformationIconImageUrl() != null) {
                privacyInformation.imageUrl = nativeAd.getPrivacyInformationIconImageUrl();
            }
        }
        ad.privacyInformation = privacyInformation;

        return ad;
    }

    // Une ad est considérée comme déjà chargée si son titre et son call to action sont identiques
    static boolean containsSimilarAd(MoPubNativeAdHandler handler, MediationNativeAd ad) {
        for (MediationNativeAd loadedAd : handler.ads) {
            // Two ads count as the same only when title and call to action are both exactly equal,
            // case included; two missing values are equal. An empty ads list always gives false.
            if (Objects.equals(((StaticNativeAd) loadedAd.networkAd).getTitle(), ((StaticNativeAd) ad.networkAd).getTitle())
                    && Objects.equals(((StaticNativeAd) loadedAd.networkAd).getCallToAction(), ((StaticNativeAd) ad.networkAd).getCallToAction())) {
                return true;
            }
        }
        return false;
    }

    private static MediationNativeAd.MediationNativeAdImage createImage(NativeAd.Image.Type type, String url) {
        // Null and empty strings are treated alike, so an ad whose main image URL is "" ends up
        // with a null cover rather than an image with no URL.
        if ((url == null) || (url.length() == 0)) {
            return null;
        } else {
            MediationNativeAd.MediationNativeAdImage image = new MediationNativeAd.MediationNativeAdImage(type);
            image.url = url;
            return image;
        }
    }

    /**
     * Final and assigned once in the constructor, so the listener never changes over the handler's
     * life.
     */
    private final MoPubNative.MoPubNativeNetworkListener networkListener;

    @Override
    public final Drawable getPrivacyIcon(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast to BitmapDrawable is needed for setTargetDensity below.
        BitmapDrawable drawable = (BitmapDrawable) Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(context);

        int iconSizeDp = 20;
        // Converts 20 dp to pixels for the current screen; at a density of 2.0 this gives 40 px,
        // at 1.5 it gives 30 px.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp, metrics);

        // Square bounds from the origin, so the icon is drawn at iconSize by iconSize whatever its
        // bitmap size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }
}
