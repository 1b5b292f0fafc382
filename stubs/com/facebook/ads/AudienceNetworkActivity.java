// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkActivity): the full-screen activity
// that shows an interstitial or rewarded video. Its content view is the ad (a click on it is an ad click); the
// content's only child is the close view, which finishes the activity (the ad is then dismissed).
package com.facebook.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class AudienceNetworkActivity extends Activity {

    static final String EXTRA_AD = "ad";
    private static final Map<String, FullScreenAdBase> PENDING = new HashMap<>();
    private static int nextId;

    private FullScreenAdBase ad;

    static synchronized String register(FullScreenAdBase ad) {
        String id = String.valueOf(++nextId);
        PENDING.put(id, ad);
        return id;
    }

    private static synchronized FullScreenAdBase take(String id) {
        return PENDING.remove(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = take(getIntent().getStringExtra(EXTRA_AD));
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout content = new FrameLayout(this);
        content.setContentDescription(ad.placementId);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClicked();
            }
        });
        View close = new View(this);
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        setContentView(content);
        ad.onDisplayed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.onDismissed();
        }
    }
}
