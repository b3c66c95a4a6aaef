// Stand-in for AndroidViewAnimations' Techniques (only the one the app plays).
package com.daimajia.a.a;

public enum b_2 {
    FadeIn
}
