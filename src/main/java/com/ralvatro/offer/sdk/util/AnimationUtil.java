/*
 * Three matching pairs of 500 ms animations: a slide in from the right with a slide out to the
 * left, a slide in from below with a slide out upward, and a fade in with a fade out.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Arrays;
import java.util.List;

// banner 切换动画：进入与退出两个列表，下标相同的是一对
public class AnimationUtil {
	public AnimationUtil(Context context) {}

	/**
	 * New instances on every call, so two lists never share an Animation; the lists are
	 * fixed-size.
	 */
	public List<Animation> getInAnimations() {
		return Arrays.asList(slide(1, 0, 0, 0), slide(0, 0, 1, 0), timed(new AlphaAnimation(0, 1)));
	}

	public List<Animation> getOutAnimations() {
		return Arrays.asList(slide(0, -1, 0, 0), slide(0, 0, 0, -1), timed(new AlphaAnimation(1, 0)));
	}

	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		// RELATIVE_TO_SELF makes the values fractions of the view's own size, so 1 is one full
		// width or height and -1 is one the other way.
		return timed(new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
	}

	private static Animation timed(Animation animation) {
		animation.setDuration(500);
		return animation;
	}
}
