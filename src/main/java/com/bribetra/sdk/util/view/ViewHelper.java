/*
 * Walks a view tree and hands matching views to a visitor.
 */
package com.bribetra.sdk.util.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewHelper {

    /**
     * Callback used by applyToViews, called once for each view that matches.
     */
    public interface ViewVisitor {
        void visit(View v);
    }

    private ViewHelper() {
    }

    /**
     * Visits every view under the group, at any depth, that is an instance of one of the classes.
     */
    public static void applyToViews(ViewGroup group, List<Class<? extends View>> types, ViewVisitor visitor) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            for (Class<? extends View> type : types) {
                if (type.isInstance(child)) {
                    visitor.visit(child);
                    // Break after the first match, so a view matching several classes is visited
                    // once.
                    break;
                }
            }
            // A matching ViewGroup is visited and then searched too. The group passed in is never
            // visited itself, only its descendants.
            if (child instanceof ViewGroup) {
                ViewHelper.applyToViews((ViewGroup) child, types, visitor);
            }
        }
    }
}
