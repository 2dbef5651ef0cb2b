/*
 * Builds fresh half-second slide and fade animations. Each call returns a new object, so callers
 * can run them on different views at the same time.
 */
package com.zalronia.chatlock.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The keypad's entrance animations.
 */
public class AnimationUtil {
	private static final long DURATION_MILLIS = 500;

	/** Slides down from one height above into place. */
	public static Animation AnimSlideInTopBottom(Context context) {
		// A fromY of -1 starts the view one own height above its place; a 200 px tall view starts
		// 200 px up.
		return slideIn(0f, -1f);
	}

	/** Fades in. */
	public static Animation AnimBtnOnOff(Context context) {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(DURATION_MILLIS);
		return animation;
	}

	/** Slides in from the left. */
	public static Animation AnimSlideInLeftRight(Context context) {
		return slideIn(-1f, 0f);
	}

	/** Slides in from the right. */
	public static Animation AnimSlideInRightLeft(Context context) {
		return slideIn(1f, 0f);
	}

	/** From (fromX, fromY), in the view's own widths and heights, to where it stands. */
	private static Animation slideIn(float fromX, float fromY) {
		// Relative values scale with the view: 1 means its width on X or its height on Y, so the
		// same animation fits any size.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(DURATION_MILLIS);
		return animation;
	}
}
