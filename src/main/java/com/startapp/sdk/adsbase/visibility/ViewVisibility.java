package com.startapp.sdk.adsbase.visibility;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether a {@link View} is on screen.
 */
public final class ViewVisibility {

    /**
     * @return true if the view is shown and at least threshold percent of its area is on screen
     */
    public static boolean isVisible(View view, int threshold) {
        Rect rect = new Rect();
        // Cross-multiplied in long to avoid int overflow and division rounding: 50x100 of 100x100
        // gives 500000 >= 50*10000.
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                && 100L * rect.width() * rect.height() >= (long) threshold * view.getWidth() * view.getHeight();
    }
}
