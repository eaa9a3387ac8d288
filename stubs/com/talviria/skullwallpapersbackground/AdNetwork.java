// Stand-in for the ad network, which is not part of this app: it serves no ads. There is no
// banner, and the interstitial never has an ad loaded, so show runs the pending action at once.
package com.talviria.skullwallpapersbackground;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class AdNetwork {
	/**
	 * The network's banner view, or null when it has none.
	 */
	static View createBanner(Context context) {
		return null;
	}

	static final class Interstitial extends InterstitialHelperBase {
		@Override
		protected boolean isAvailable() {
			return true;
		}

		@Override
		protected boolean canShowIn(Activity activity) {
			return true;
		}

		@Override
		protected void requestLoad() {
		}

		@Override
		protected int getState() {
			return PendingActionMode.ON_FINISH;
		}

		@Override
		protected boolean isLoaded() {
			return false;
		}

		@Override
		protected boolean canShow() {
			return isLoaded();
		}
	}
}
