/*
 * Watches the content view's layout passes and reports to a listener when the soft keyboard shows
 * or hides. On each global layout it compares the visible window frame with the root view's
 * height, and it calls the listener only when that result changes.
 */
package com.seldenor.keyboard_visibility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells a listener when the soft keyboard shows or hides over the screen. */
public class KeyboardVisibilityEvent {

    public interface KeyboardVisibilityEventListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public static void setEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard shown reports true, and a first
            // layout without it reports nothing.
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect shown = new Rect();
                root.getWindowVisibleDisplayFrame(shown);
                // The keyboard covers more than a seventh of the screen.
                boolean nowVisible = root.getRootView().getHeight() - shown.height() > root.getRootView().getHeight() / 7;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }
}
