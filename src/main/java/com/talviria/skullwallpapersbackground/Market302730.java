package com.talviria.skullwallpapersbackground;

import android.content.Context;
import android.widget.Toast;

public class Market302730 {
	public void runIntent(Context context) {
		String marketString = context.getApplicationContext().getResources().getString(R.string.Market302730_sublink);
	
		if (IntentHelper.isAmazonBuild()) {
			String id = IntentHelper.getAmazonAppId(marketString);
	
			// When no Amazon id can be extracted, a toast appears.
			if (id.length() > 0) {
				IntentHelper.openWithFallback(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
			}
			else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		}
		else if (IntentHelper.isAlternativeStoreBuild()) {
			String uri = IntentHelper.getAlternativeStoreUrl(context, marketString);

            // A null or empty store URL opens nothing.
            if (uri != null && !uri.equals("")) {
                IntentHelper.openWithFallback(context, uri, uri);
            }
		}
		else {
			String url;
	
			if (marketString.startsWith("details?") || marketString.startsWith("developer?")) {
				url = "http://play.google.com/store/apps/" + marketString;
			}
			else if (marketString.startsWith("dev?")) {
				url = "https://play.google.com/store/apps/" + marketString;
			}
			else {
				url = "http://play.google.com/store/" + marketString;
			}
	
			IntentHelper.openWithFallback(context, "market://" + marketString, url);
		}
	}
}
