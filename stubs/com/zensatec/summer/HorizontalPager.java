/*
 * Shows child number screen, hides the rest, ignores animate.
 */
package com.zensatec.summer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small replacement for the third-party HorizontalPager view, which can't be had here: it shows
 * one child screen at a time, without the swipe or the sliding animation.
 */
public class HorizontalPager extends FrameLayout {

	public interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentScreen(int screen, boolean animate) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == screen ? VISIBLE : GONE);
		}
	}
}
