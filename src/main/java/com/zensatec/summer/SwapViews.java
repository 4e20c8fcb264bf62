/*
 * Runs as a Runnable to complete a flip between two image views: it hides one face, shows the
 * other and starts a Flip3DAnimation on the newly shown views. mIsFirstView picks the direction,
 * from the first face to the second or back. The five-argument form adds a third image and a text
 * view that move with the first face. The three-argument form leaves them null, and every use of
 * them is guarded by the textView null check.
 */
package com.zensatec.summer;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public final class SwapViews implements Runnable {
	private boolean mIsFirstView;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	TextView textView;

	/**
	 * In this argument order, image3 and textView come before image2.
	 */
	public SwapViews(boolean isFirstView, ImageView image1,
			ImageView image3, TextView textView, ImageView image2) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
		this.image3 = image3;
		this.textView = textView;
	}

	public SwapViews(boolean isFirstView, ImageView image1, ImageView image2) {
		mIsFirstView = isFirstView;
		this.image1 = image1;
		this.image2 = image2;
		this.image3 = null;
		this.textView = null;
	}

	public void run() {
		// The centre is taken from image1 before any visibility change, even when image2 is the
		// face shown. A 200x120 image1 gives (100, 60).
		final float centerX = image1.getWidth() / 2.0f;
		final float centerY = image1.getHeight() / 2.0f;
		Flip3DAnimation rotation;

		if (mIsFirstView) {
			image1.setVisibility(View.GONE);

			// image3 is hidden only when textView is set, so a null textView leaves image3
			// untouched.
			if (textView != null) {
				image3.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
			}

			image2.setVisibility(View.VISIBLE);
			image2.requestFocus();

			rotation = new Flip3DAnimation(-90, 0, centerX, centerY);
		} else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);

			if (textView != null) {
				image3.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				image3.requestFocus();
			}

			image1.requestFocus();

			// The returning flip passes 90 instead of -90 as its first angle, and both directions
			// pass 0 as the second.
			rotation = new Flip3DAnimation(90, 0, centerX, centerY);
		}

		// The animation lasts 100 ms and decelerates, and setFillAfter keeps its final transform
		// after it ends.
		rotation.setDuration(100);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		if (mIsFirstView) {
			image2.startAnimation(rotation);
		} else {
			// One animation object is started on image1, image3 and textView.
			image1.startAnimation(rotation);
			if (textView != null) {
				image3.startAnimation(rotation);
				textView.startAnimation(rotation);
			}
		}
	}
}
