/*
 * Banner slots and interstitials both go through this class. Navigation code passes its action to
 * showInterstitial, which either hands it to the shared interstitial helper or runs it at once.
 * After an interstitial ends, onInterstitialDone asks the same helper to load the next one.
 * Banners come from AdNetwork on each call, so a slot shows whatever the network returns at that
 * moment.
 */
package com.talviria.skullwallpapersbackground;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The app's one point for ads: the banner slot of a screen and the interstitial that in-app
 * navigation runs through.
 */
final class AdManager {
	/**
	 * Static and not final, so the whole app shares one helper and tests can swap it out. Whoever
	 * swaps it must put the old one back.
	 */
	static InterstitialHelperBase interstitial = new AdNetwork.Interstitial();

	/**
	 * Fills the slot with the network's banner, or hides it when the network has none.
	 */
	static void loadBannerAd(Activity activity, LinearLayout layout, AdSettings.Position position) {
		View banner = AdNetwork.createBanner(activity);

		// The slot is emptied first so that a reload replaces the old banner instead of stacking a
		// second one beside it.
		layout.removeAllViews();

		if (banner != null) {
			layout.addView(banner);
			layout.setVisibility(View.VISIBLE);
		}
		else {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs the action through the interstitial when it can show here, else runs it at once.
	 */
	static void showInterstitial(Activity activity, Runnable action) {
		// The checks short-circuit in this order. A disabled helper is never asked about
		// availability or the activity, so a null activity is harmless while the helper is
		// disabled.
		if (interstitial.enabled && interstitial.isAvailable() && interstitial.canShowIn(activity)) {
			interstitial.show(action);
		}
		else {
			action.run();
		}
	}

	static void onInterstitialDone() {
		interstitial.requestLoad();
	}
}
