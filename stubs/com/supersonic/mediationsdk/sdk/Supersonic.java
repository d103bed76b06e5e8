// Stand-in for the Supersonic mediation SDK, which no registry here serves: it loads and shows no ad.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.LogListener;

public class Supersonic {
	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	/**
	 * The listener is dropped, so no InterstitialListener callback ever fires here, unlike in the
	 * SDK, which reports init, load and show results through it.
	 */
	public void setInterstitialListener(InterstitialListener listener) {
	}

	public void initInterstitial(Activity activity, String appKey, String userId) {
	}

	public void loadInterstitial() {
	}

	/**
	 * Shows nothing here, while the SDK displays a loaded interstitial.
	 */
	public void showInterstitial() {
	}

	public void setLogListener(LogListener listener) {
	}
}
