package com.startapp.sdk.adsbase.visibility;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Listens for a {@link View visibility}.
 * This implementation is intended to be used for polling the visibility of a view,
 * meaning the visibility will be checked again at a constant delay interval.
 *
 * Usage:
 * Create a new poller, when finished with the poller, call {@link #stop()}
 * to stop the polling
 */
public final class ViewVisibilityPoller {

    /**
     * Bound to the main looper so onUpdate always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<View> viewRef; // Prevent leak
    private final int threshold;

    public ViewVisibilityPoller(View view, int threshold,
                                VisibilityListener listener) {
        this.viewRef = new WeakReference<>(view); // Prevent leak
        this.threshold = threshold;
        // The task re-posts itself only while onUpdate returns true, so returning false ends
        // polling; the first check runs after 100 ms, not immediately.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Once the view is collected, get() returns null and that is passed on unchanged.
                if (listener.onUpdate(ViewVisibility.isVisible(viewRef.get(), threshold))) {
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    public final void stop() {
        // A null token removes every pending callback on this handler, which is safe because the
        // handler is private to this poller.
        handler.removeCallbacksAndMessages(null);
    }

    public interface VisibilityListener {
        /**
         * Invoked every time the view was polled
         * @param visible - visible if true and vice versa
         * @return true to continue the polling and false to stop the polling
         */
        boolean onUpdate(boolean visible);
    }
}
