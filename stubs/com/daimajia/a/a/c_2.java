// Stand-in for AndroidViewAnimations' YoYo: plays a fade-in as a framework alpha animation.
package com.daimajia.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

public class c_2 {
    // YoYo.with(technique)
    public static a a(b_2 technique) {
        // Ignores the technique and always fades in, unlike YoYo.
        return new a();
    }

    // AnimationComposer
    public static class a {
        /** duration in ms */
        public long c = 1000;

        // playOn
        public void a(View view) {
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(c).start();
        }
    }
}
