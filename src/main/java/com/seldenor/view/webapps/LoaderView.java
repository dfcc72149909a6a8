/*
 * A skeleton bar whose pulse starts only on demand: the view adds no drawing of its own and only
 * runs an endless alpha animation.
 */
package com.seldenor.view.webapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** A grey placeholder bar of a page skeleton that pulses while the page loads. */
public class LoaderView extends View {

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads View.startAnimation(Animation): it fades from opaque to 0.4 over 700 ms, REVERSE
     * plays it back, and INFINITE repeats it until the animation is cleared.
     */
    public void startAnimation() {
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(700);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }
}
