/*
 * Stand-in for a dialog library that no registry serves (own code): the show animation of
 * NormalDialog, a short fade and grow of its content.
 */
package com.flyco.a.a;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class e {

    /** Starts the animation on the dialog's content view. */
    public void a(View view) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(200);
        view.startAnimation(set);
    }
}
