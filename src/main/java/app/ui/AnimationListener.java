/*
 * Links the end of the toast's animation to the toast's cancel, and acts only when the animator
 * that ended is still the toast's current one.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the toast once its animation has played.
 */
class AnimationListener extends AnimatorListenerAdapter {
    private final RatingGuideToast toast;

    AnimationListener(RatingGuideToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // cancel() nulls the animator, so a later cancel does not stop an animator that ended.
        if (toast.animator == animation) {
            toast.cancel();
        }
    }
}
