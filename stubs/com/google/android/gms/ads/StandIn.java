// Stand-in for the Google Mobile Ads SDK (not served here): what the stand-in's ad classes share.
// Nothing goes to a network: a request with an ad unit id fills, one without fails with the
// SDK's invalid-request code, and every event is delivered on the main looper as the SDK does.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Posts the fill, or the failure with the SDK's invalid-request code. */
    public static void load(String adUnitId, Runnable onFill, FailureSink onFail) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                onFail.onFailed(AdRequest.ERROR_INVALID_REQUEST);
            } else {
                onFill.run();
            }
        });
    }

    /**
     * Shows a full-screen ad as a dialog: a click on its content leaves the app (onClick), and
     * closing the dialog closes the ad (onClose).
     */
    public static Dialog showFullScreen(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(context);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    public interface FailureSink {
        void onFailed(int errorCode);
    }
}
