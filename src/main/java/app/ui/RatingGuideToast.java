package app.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import app.util.ThreadUtil;

import com.ironmeta.security.turbo.proxy.vpntomato.R;

/**
 * A full-screen toast that fades in, rises and fades out, played twice.
 */
public class RatingGuideToast extends Toast {
    private final Context context;
    private final View view;
    private final ViewGroup container;
    ValueAnimator animator;
    private Interpolator interpolator;

    private RatingGuideToast(Context context) {
        super(context);
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.base_ui_rating_guide_toast_layout, null);
        this.container = view.findViewById(R.id.translation_layout);
        this.interpolator = new AccelerateDecelerateInterpolator();
        // FILL gravity stretches the toast over the whole screen.
        setGravity(Gravity.FILL, 0, 0);
        setDuration(Toast.LENGTH_LONG);
    }

    private static void showDelayed(final Context context) {
        if (context == null) {
            return;
        }
        // The toast is built and shown on the main thread 1200 ms later. A null context does
        // nothing.
        ThreadUtil.runDelayed(() -> new RatingGuideToast(context).show(), 1200);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void cancel() {
        // Stopping the animator keeps its update listener from changing the container after
        // cancel.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        super.cancel();
    }

    @Override
    public void show() {
        // The view has to be set before super.show().
        applyView();
        super.show();
        animate();
    }

    public static void showToast(Context context) {
        showDelayed(context.getApplicationContext());
    }

    private void applyView() {
        super.setView(view);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animate() {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The two quarter terms cancel, leaving half the screen height. For example, 1920 gives
        // 960 + 480 − 480 = 960.
        final int distance = windowManager.getDefaultDisplay().getHeight() / 2
                + windowManager.getDefaultDisplay().getHeight() / 4
                - windowManager.getDefaultDisplay().getHeight() / 4;
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            float startScaleFactor;
            float alpha;

            // Above 0.75, alpha falls from 1 to 0. Up to 0.25, alpha rises from 0 to 1 while scale
            // shrinks from 1.5 to 1. Each quarter of 1500 ms lasts 375 ms.
            if (progress > 0.75) {
                startScaleFactor = 1f;
                alpha = 1 - progress;
                alpha *= 4;
            } else if (progress <= 0.25f) {
                alpha = progress * 4;
                startScaleFactor = 1.5f - (0.5f * alpha);
            } else {
                alpha = 1f;
                startScaleFactor = 1f;
            }
            float start = 0.25f;
            // The rise starts at progress 0.25 and is eased. For example, progress 0.625 maps to
            // 0.5, which is half the distance. The negative value moves the container up.
            int translation = (int) (distance * interpolator.getInterpolation(Math.max(progress - start, 0f) / (1 - start)));

            container.setAlpha(alpha);
            container.setScaleX(startScaleFactor);
            container.setScaleY(startScaleFactor);
            container.setTranslationY(-translation);

        });
        animator.addListener(new AnimationListener(this));
        animator.setDuration(1500);
        // One repeat plays the 1500 ms pass twice, 3000 ms in all.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
