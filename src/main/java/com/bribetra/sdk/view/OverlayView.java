/*
 * Turns view-system signals into a single callback: layout and scroll hooks exist only while the
 * view is attached, and they share one notifyListener path with the attach, detach and
 * window-visibility overrides. The view stores no visibility state of its own. A listener that is
 * notified can call isOnScreen to get the current answer.
 */
package com.bribetra.sdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * An empty view laid over an ad's container. It tells its listener whenever its visibility may
 * have changed: when attached or detached, laid out, scrolled, or when its window's visibility
 * changes.
 */
public class OverlayView extends View {

    public interface VisibilityListener {
        void onVisibilityChanged();
    }

    /**
     * Public, so it can be set or cleared at any time; while it is null, notifications are
     * dropped.
     */
    public VisibilityListener listener;

    /**
     * Reused by isOnScreen so each check allocates nothing; after a call it holds the parent's
     * visible rectangle.
     */
    private final Rect rect = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            OverlayView.this.notifyListener();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            OverlayView.this.notifyListener();
        }
    };

    public OverlayView(Context context) {
        super(context);
    }

    /**
     * True when the view is shown in a visible window and part of its parent is on screen.
     */
    public boolean isOnScreen() {
        if (!this.isShown() || this.getWindowVisibility() != View.VISIBLE) {
            return false;
        }
        // Reached only after isShown, which is false for a view with no parent, so the cast has a
        // parent to work on. The parent's visible area stands for the overlay's, and
        // getGlobalVisibleRect returns false when none of it is on screen.
        View parent = (View) this.getParent();
        return parent.getGlobalVisibleRect(this.rect);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same listener instances are added here and removed on detach, so removal finds
        // exactly what was added.
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this.layoutListener);
        observer.addOnScrollChangedListener(this.scrollListener);
        // Notifies at once, because attaching can change visibility before any layout or scroll
        // event fires.
        this.notifyListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners come off before super while this observer is still the attached one; the
        // listener is told last, when the view is already detached.
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(this.layoutListener);
        observer.removeOnScrollChangedListener(this.scrollListener);
        super.onDetachedFromWindow();
        this.notifyListener();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.notifyListener();
    }

    private void notifyListener() {
        // Read once into a local, so a reassignment cannot slip in between the null check and the
        // call.
        VisibilityListener l = this.listener;
        if (l != null) {
            l.onVisibilityChanged();
        }
    }
}
