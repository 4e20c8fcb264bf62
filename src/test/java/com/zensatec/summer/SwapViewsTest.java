/*
 * Tests SwapViews, a Runnable that changes which face shows. With true it hides front, image3 and
 * textView and shows back; with false it does the reverse. Each run starts a Flip3DAnimation only
 * on the face that comes up.
 */
package com.zensatec.summer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwapViewsTest {
	final ImageView front = new ImageView(RuntimeEnvironment.getApplication());
	final ImageView back = new ImageView(RuntimeEnvironment.getApplication());
	final ImageView image3 = new ImageView(RuntimeEnvironment.getApplication());
	final TextView textView = new TextView(RuntimeEnvironment.getApplication());

	static void assertFlip(View view) {
		Animation rotation = view.getAnimation();
		assertTrue(rotation instanceof Flip3DAnimation);
		// The flip lasts 100 ms, and fillAfter keeps its last frame on the view after it ends.
		assertEquals(100, rotation.getDuration());
		assertTrue(rotation.getFillAfter());
	}

	@Test
	public void toBackHidesFrontAndTurnsBack() {
		new SwapViews(true, front, image3, textView, back).run();
		assertEquals(View.GONE, front.getVisibility());
		assertEquals(View.GONE, image3.getVisibility());
		assertEquals(View.GONE, textView.getVisibility());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertFlip(back);
		// The face that goes away gets no animation.
		assertNull(front.getAnimation());
	}

	@Test
	public void toFrontHidesBackAndTurnsFrontWithItsViews() {
		image3.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		new SwapViews(false, front, image3, textView, back).run();
		assertEquals(View.GONE, back.getVisibility());
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.VISIBLE, image3.getVisibility());
		assertEquals(View.VISIBLE, textView.getVisibility());
		assertFlip(front);
		// The text turns with the same Animation object as the front, so both move in step.
		assertSame(front.getAnimation(), textView.getAnimation());
		assertNull(back.getAnimation());
	}
}
