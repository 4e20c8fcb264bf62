/*
 * Both methods do nothing.
 */
package com.zensatec.summer;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the ad's
 * place empty.
 */
public class AdsManager {

	public AdsManager(Activity activity) {
	}

	public void AddAD(LinearLayout layout) {
	}
}
