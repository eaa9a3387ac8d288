/*
 * Reads the application-level theme resource id, which is 0 when the manifest declares none.
 */
package com.talviria.skullwallpapersbackground;

import android.content.Context;

final class StyleHelper {
	/**
	 * The theme that the app's screens run with, as the manifest gives it.
	 */
	static int getStyleId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
