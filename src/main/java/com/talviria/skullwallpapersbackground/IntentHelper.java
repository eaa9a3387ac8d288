/*
 * Builds and starts intents for links: store pages with a browser fallback, sms messages, and
 * in-app "andromo" links resolved by reflection. The static store field decides which store a
 * build targets, and tests change it and restore it. In-app navigation is not started directly; it
 * is wrapped in a Runnable and passed to AdManager.showInterstitial, which may delay it until an
 * ad has shown.
 */
package com.talviria.skullwallpapersbackground;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;
import java.util.Arrays;

final class IntentHelper {
	enum Store {
		GOOGLE_PLAY, AMAZON, ALTERNATIVE
	}

	/**
	 * The store this build is for.
	 */
	static Store store = Store.GOOGLE_PLAY;

	static final String NAVIGATION_PAGE = "com.talviria.skullwallpapersbackground.NAVIGATION_PAGE";

	static boolean isAmazonBuild() {
		return store == Store.AMAZON;
	}

	static boolean isAlternativeStoreBuild() {
		return store == Store.ALTERNATIVE;
	}

	/**
	 * The app id of a "details?id=" market string, "" for any other.
	 */
	static String getAmazonAppId(String marketString) {
		// The market string is prefixed so Uri can split it. For "details?id=com.x" the host is
		// "details" and the id is "com.x"; for "search?q=x" the host is "search", so the result is
		// "".
		Uri uri = Uri.parse("market://" + marketString);
		String id = "details".equals(uri.getHost()) ? uri.getQueryParameter("id") : null;

		return id != null ? id : "";
	}

	/**
	 * The alternative store's address for the market string's app id, or null without one.
	 */
	static String getAlternativeStoreUrl(Context context, String marketString) {
		String id = getAmazonAppId(marketString);
		String format = context.getString(R.string.alternative_store_url);

		// The format comes from a string resource and gets the id through String.format. An empty
		// id or an empty format gives null, which callers read as "no address".
		return id.length() > 0 && format.length() > 0 ? String.format(format, id) : null;
	}

	/**
	 * Views the URI, or the fallback URL in a browser when no app takes the URI.
	 */
	static void openWithFallback(Context context, String uri, String fallbackUrl) {
		try {
			// Only a missing handler for the first URI is caught. If the browser fallback also has
			// no handler, its ActivityNotFoundException reaches the caller.
			context.startActivity(newTaskIfNeeded(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
		}
		catch (ActivityNotFoundException e) {
			openInBrowser(context, fallbackUrl);
		}
	}

	static void openInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);

		context.startActivity(newTaskIfNeeded(context, intent));
	}

	private static Intent newTaskIfNeeded(Context context, Intent intent) {
		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
		// Android throw. An Activity context needs no flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return intent;
	}

	/**
	 * Sends to the number of an sms or smsto link, with its "body" parameter as the text.
	 */
	static Intent createSmsIntent(Uri uri, String scheme) {
		// The encoded form keeps percent escapes intact until getQueryParameter decodes the body
		// once.
		String part = uri.getEncodedSchemeSpecificPart();
		int query = part.indexOf('?');
		// The scheme is passed through, so "sms" and "smsto" links keep their own scheme. For
		// "5550100?body=hi" the '?' is at index 7, so the number is "5550100".
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + (query < 0 ? part : part.substring(0, query))));

		if (query >= 0) {
			// The query part alone, "?body=hi", parses as a relative URI whose "body" parameter is
			// "hi".
			String body = Uri.parse(part.substring(query)).getQueryParameter("body");

			if (body != null) {
				intent.putExtra("sms_body", body);
			}
		}

		return intent;
	}

	/**
	 * Opens an in-app link "andromo://ClassName[/page]" after the interstitial. The class must be
	 * one of the activity's classes. Returns whether it was found.
	 */
	static boolean handleAndromoUri(final AndromoActivity activity, Uri uri) {
		String name = uri.getHost();

		// The allow-list check runs before Class.forName, so a name not on the list is never
		// loaded.
		if (name == null || !Arrays.asList(activity.getActivityClasses()).contains(name)) {
			return false;
		}

		final Runnable navigation;

		try {
			// Names resolve only inside this class's package; a fully qualified name from
			// elsewhere does not match.
			Class<?> target = Class.forName(IntentHelper.class.getPackage().getName() + "." + name);

			if (Activity.class.isAssignableFrom(target)) {
				final Intent intent = new Intent(activity, target);

				// An empty path adds no extra, so the target screen opens its default page.
				if (uri.getPath() != null && uri.getPath().length() > 0) {
					intent.putExtra(NAVIGATION_PAGE, uri.getPath());
				}

				navigation = new Runnable() {
					@Override
					public void run() {
						activity.startActivity(intent);
					}
				};
			}
			else {
				// A non-Activity target needs a public no-argument constructor and a public
				// runIntent(Context). If either is missing, the lookup throws and the method
				// returns false. The object is built now, but runIntent runs only when the
				// navigation runs.
				final Object link = target.getConstructor().newInstance();
				final Method runIntent = target.getMethod("runIntent", Context.class);

				navigation = new Runnable() {
					@Override
					public void run() {
						try {
							runIntent.invoke(link, activity);
						}
						catch (ReflectiveOperationException e) {
							// run() cannot throw checked exceptions, so a failure inside runIntent
							// surfaces unchecked at the time the navigation runs.
							throw new RuntimeException(e);
						}
					}
				};
			}
		}
		catch (ReflectiveOperationException e) {
			return false;
		}

		// The navigation may run now or after an ad, depending on AdManager; true only means the
		// link was recognised.
		AdManager.showInterstitial(activity, navigation);

		return true;
	}
}
