// Stand-in for the support library's MenuItemCompat, under the names this app calls: b shows an
// item busy by expanding its action view (the refresh item's ProgressBar), a collapses it again.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
	public static boolean a(MenuItem item) {
		return item.collapseActionView();
	}

	public static boolean b(MenuItem item) {
		return item.expandActionView();
	}
}
