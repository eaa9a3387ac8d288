/*
 * Hosts a full-screen WebView that shows HTML bundled in the app's assets, or restores or loads a
 * default page, with a banner ad below it. PageWebViewClient decides which links stay in the view
 * and which go to the dialer, mail, maps, store, SMS or browser apps, tracking the last page and
 * the last overridden link. The two URL fields feed refresh, error retry and the about:blank
 * redirect. PageChromeClient handles storage quota and location prompts. A location prompt may
 * wait on a runtime permission request, which onRequestPermissionsResult completes. Lifecycle
 * callbacks pause and resume the WebView and cookie syncing together.
 */
package com.talviria.skullwallpapersbackground;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class Html131068 extends AndromoActivity {

	/**
	 * True only between onResume and onPause; showLoadError checks it so no error dialog is shown
	 * while the activity is not in the foreground.
	 */
	private boolean resumed;
	/**
	 * Last main page URL that started loading, never about:blank; refresh and the error dialog's
	 * Retry reload it.
	 */
	private String lastUrl;
	/**
	 * -1 means the style has not been resolved yet, so onCreate looks it up only once.
	 */
	int styleId = -1;
	private int pendingIndex = -1;
	WebView webView;
	private boolean externalMode = false;
	/**
	 * Set when a page starts and cleared when it finishes, so a menu created mid-load can still
	 * show the refresh item in its loading state.
	 */
	private boolean loading = false;
	MenuItem refreshItem;
	private boolean geolocationEnabled = false;
	/**
	 * Drives all five zoom and viewport settings in onCreate at once, so pinch zoom and wide
	 * viewport are turned on or off together.
	 */
	private boolean zoomEnabled = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(styleId == -1) {
			styleId = StyleHelper.getStyleId(this);
		}
		
		setActivityTitle(R.string.Html131068_activity_title);
		
		// The cookie sync instance must exist before onPause, onResume and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
		
		// Location prompts also pass through PageChromeClient, which checks the same flag before
		// granting anything.
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

        webView.setWebViewClient(new PageWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

		// These setters exist only from Lollipop on; compatibility mode lets https pages load some
		// insecure subresources, and third-party cookies are accepted for this view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}			

		// Built-in zoom keeps pinch gestures, while hiding the display controls keeps the
		// on-screen zoom buttons off.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads go to any app that views the URL with its MIME type; if none exists, the
		// browser gets the URL instead.
		webView.setDownloadListener(new DownloadListener() {
		    @Override
		    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		        Intent i = new Intent(Intent.ACTION_VIEW);

		        i.setDataAndType(Uri.parse(url), mimeType);

		        try {
		        	startActivity(i);
		        }		
		        catch (ActivityNotFoundException e) {
		        	IntentHelper.openInBrowser(webView.getContext(), url);
		        }
			}
		});

        String url = "";
        Intent intent = getIntent();

        // The navigation extra is a path under this page's asset folder, such as "/page2.html",
        // not a full URL.
        if (intent != null) {
            url = intent.getStringExtra("com.talviria.skullwallpapersbackground.NAVIGATION_PAGE");
        }

		if (url != null && !url.equals("") && isAssetUrl("file:///android_asset/Html131068" + url)) {
			url = "file:///android_asset/Html131068" + url;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Html131068_webview_content));
		}

		AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdSettings.Position.CONTENT);
	}

	/**
	 * Expands the refresh item's action view as the loading indicator; onPageFinished collapses it
	 * again.
	 */
	protected final void refreshMenuItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	// Checks that a file URL resolves to a location inside the app's assets.
	private static boolean isAssetUrl(String url) {
		String path = Uri.parse(url).getPath();

		if (path == null) {
			return false;
		}

		try {
			// Backslashes become slashes before canonicalising, so dot segments in either form are
			// resolved. For example "/android_asset/Html131068/../../x" becomes "/x", which fails
			// the prefix test.
			String canonical = new File(path.replace('\\', '/')).getCanonicalPath();
			return canonical.startsWith("/android_asset/");
		}
		catch (IOException e) {
			return false;
		}
	}

	// Calls a no-argument WebView method by name, ignoring it when unavailable.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} 
			catch (NoSuchMethodException e) {
			} 
			catch (IllegalAccessException e) {
			} 
			catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);

	    refreshItem = menu.findItem(R.id.refresh);

	    // The page may have started loading before the menu existed, so the loading state is
	    // applied here as well.
	    if (loading) {
	    	refreshMenuItem();
	    }

	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through the WebView's history first, and only leaves the activity once there
	    // is no page to go back to.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

	    if (itemId == R.id.refresh) {
			if (webView != null) {
				// After a load error the view shows about:blank, so reload() would only reload the
				// blank page; loading lastUrl retries the page that failed.
				if (lastUrl != null) {
					webView.loadUrl(lastUrl);
				}
				else {
					webView.reload();
				}
			}

	    	return true;
	    }

	    return super.onOptionsItemSelected(item);
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTypeName() {
		return "HTML Archive";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Html131068_activity_title);
	}

	@Override
	protected final boolean isOptionEnabled() {
		return andromoHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setupContentView() {
		// Associate main activity view
		setContentView(R.layout.webview_main);
	}

	@Override
	public final void reloadAds() {
		super.reloadAds();

		// Load and handle ad layout
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBannerAd(this, contentAdLayout, AdSettings.Position.CONTENT);
	}

	/**
	 * Routes each navigation through handleUrlOverride and turns main page load errors into a
	 * blank page plus a retry dialog.
	 */
	private final class PageWebViewClient extends WebViewClient {
		/**
		 * Last link this client handled or handed to another app; the about:blank branch of
		 * handleUrlOverride replays it.
		 */
		String lastOverrideUrl = "";

		/**
		 * Builds the SMS intent with the scheme kept, so sms and smsto both reach a messaging app;
		 * a failure shows a toast and returns false.
		 */
		private boolean launchIntentForUrl(Uri uri, String scheme) {
			lastOverrideUrl = uri.toString();

			try {
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);

				startActivity(intent);

				return true;
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * An errorId of 0 suppresses the toast; callers return true whatever this returns, so a
		 * failed launch still leaves the WebView unchanged.
		 */
		private boolean launchActionOrToast(String action, Uri uri, int errorId) {
			lastOverrideUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);

				startActivity(intent);

				return true;
			} catch(Exception e) {
				if (errorId != 0) {
					Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		}

		/**
		 * Returns true when the link was handled here and the WebView must not load it, and false
		 * to let the WebView load it. App schemes are checked before externalMode, so tel, mailto
		 * and similar links open their apps in either mode.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			Uri targetUri = null;
			String url = null;
			String scheme = uri.getScheme();
			String urlString = uri.toString();

			if (UriHelper.isAndromoUri(uri)) {
				if (!IntentHelper.handleAndromoUri(Html131068.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastOverrideUrl = uri.toString();

				return true;
			}

			if ("tel".equals(scheme)) {
				launchActionOrToast(Intent.ACTION_DIAL, UriFixer.applyFixes(UriHelper.cleanTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// SMS links go to a messaging app only when not in external mode; in external mode
			// they reach the browser branch below.
			if (!externalMode &&
					("sms".equals(scheme) ||
							"smsto".equals(scheme))) {
				launchIntentForUrl(UriFixer.applyFixes(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				launchActionOrToast(Intent.ACTION_VIEW, UriFixer.applyFixes(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchActionOrToast(Intent.ACTION_VIEW, UriFixer.applyFixes(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchActionOrToast(Intent.ACTION_VIEW, UriFixer.applyFixes(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchActionOrToast(Intent.ACTION_VIEW, UriFixer.applyFixes(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// In external mode only local URIs stay in the WebView; every other link is normalised
			// and sent to the browser, and true is returned even when no browser exists.
			if (externalMode) {
				try {
					if (UriHelper.isLocalUri(uri)) {
						lastOverrideUrl = urlString;
						return false;
					}

					// targetUri stays null if normalize throws, and that selects which failure
					// toast appears below.
					targetUri = UriFixer.normalize(uri);
					url = targetUri.toString();

					try {
						IntentHelper.openInBrowser(view.getContext(), url);
					}
					catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastOverrideUrl = url;

					return true;
				}
				catch(Exception e) {
					// Fall through to the failure message below.
				}

				if (UriHelper.isLocalUri(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayPath(UriHelper.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				}
				else {
					// A non-null targetUri means normalising worked and a later step threw, so the
					// message shows the normalised address instead of the raw one.
					if (targetUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(targetUri)), Toast.LENGTH_SHORT).show();
						lastOverrideUrl = url;
						return true;
					}

					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastOverrideUrl = urlString;

				return true;
			}

			// The WebView is left to load its own webkit asset page without recording it as the
			// last override.
			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(urlString)) {
				// A navigation to about:blank replays the last link: an app scheme is sent back
				// through handleUrlOverride, and anything else is loaded in the view.
				targetUri = Uri.parse(lastOverrideUrl);
				boolean hasApp = false;

				if (targetUri != null) {
					String targetScheme = targetUri.getScheme();
					hasApp = "andromo".equals(targetScheme) ||
							"tel".equals(targetScheme) ||
							"mailto".equals(targetScheme) ||
							"geo".equals(targetScheme) ||
							"market".equals(targetScheme) ||
							"vnd.youtube".equals(targetScheme) ||
							"sms".equals(targetScheme) ||
							"smsto".equals(targetScheme);
				}

				if (hasApp) {
					// targetUri has a listed scheme, never "about", so this recursion stops after
					// one level.
					handleUrlOverride(view, targetUri);
				}
				else {
					view.loadUrl(lastOverrideUrl);
				}

				return true;
			}

			lastOverrideUrl = urlString;

			return false;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Clearing the flag and collapsing the refresh item end the loading indicator that
			// onPageStarted began.
			loading = false;
			
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			
	    	// Flushes cookies from this load to storage rather than waiting for the next periodic
	    	// sync.
	    	CookieSyncManager.getInstance().sync();
	    	
			// Dropping history at the blank error page keeps Back from landing on it again.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so that refresh and Retry still target the page that failed
			// rather than the blank page.
			if (!url.equals("about:blank")) {
				lastUrl = url;
			}
			
			loading = true;

			refreshMenuItem();
		}

		private void showLoadError(final WebView view, final String url) {
			// Acts only when the failing URL is the current main page, so a failed image or script
			// does not blank the page. The view is blanked first, and the dialog appears only if
			// the activity is in the foreground.
			if (lastUrl != null && lastUrl.equals(url)) {
				view.loadUrl("about:blank");

				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html131068.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							if (lastUrl != null) {
								view.loadUrl(lastUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					AlertDialog errorDialog = builder.create();
					errorDialog.show();
				}
			}
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final void onReceivedError(WebView view, WebResourceRequest req, WebResourceError err) {
			// The request-based overload (Nougat on) and the older code-based overload both feed
			// the same handler.
			showLoadError(view, req.getUrl().toString());
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showLoadError(view, failingUrl);
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On Nougat and later this overload receives the request, and only its URL is used.
            return handleUrlOverride(view, request.getUrl());
        }

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String uriString) {
			// Missing or empty URLs are consumed without loading anything.
			if (uriString == null || uriString.equals("")) {
				lastOverrideUrl = uriString;
				return true;
			}

			return handleUrlOverride(view, Uri.parse(uriString));
		}
    }

	private static final int PERMISSIONS_REQUEST_GEOLOCATION = 1;

	private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Holds the WebView's pending location prompt while a runtime permission request or rationale
	 * dialog is open; onRequestPermissionsResult answers it and then clears both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

    private final class PageChromeClient extends WebChromeClient
    {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                    	    long currentQuota, long estimatedSize,
                                    	    long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the size the page asked for, for example 2 MB for a 1 MB estimate,
			// which leaves room to grow before the next quota request.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Access is granted only when the feature flag is on and both location permissions are
			// held; otherwise the callback is stored and permission is requested, first with a
			// rationale dialog if Android asks for one.
			if (geolocationEnabled) {
				if ((ContextCompat.checkSelfPermission(Html131068.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
						(ContextCompat.checkSelfPermission(Html131068.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					callback.invoke(origin, true, false);
				}
				else {
					geoCallback = callback;
					geoOrigin = origin;

					if (ActivityCompat.shouldShowRequestPermissionRationale(Html131068.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Html131068.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html131068.this,
                                                LOCATION_PERMISSIONS, PERMISSIONS_REQUEST_GEOLOCATION);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Declining or cancelling the dialog denies the page at
                                        // once, and no permission request is made.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Html131068.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        geoCallback.invoke(geoOrigin, false, false);
                                    }
                                });

                        AlertDialog dialog = alertDialog.create();
                        dialog.show();
					}
					else {
						ActivityCompat.requestPermissions(Html131068.this, LOCATION_PERMISSIONS, PERMISSIONS_REQUEST_GEOLOCATION);
					}
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case PERMISSIONS_REQUEST_GEOLOCATION:
				if (geoCallback != null && geoOrigin != null) {
					// An empty result array, as on a cancelled request, counts as denied; one
					// denied entry, such as [GRANTED, DENIED], also gives false.
					boolean allPermissionsGranted = grantResults.length > 0;

					if (allPermissionsGranted) {
						for (int grantResult : grantResults) {
							if (grantResult != PackageManager.PERMISSION_GRANTED) {
								allPermissionsGranted = false;
								break;
							}
						}
					}

					geoCallback.invoke(geoOrigin, allPermissionsGranted, false);
					// Clearing the stored prompt means a later result for this request code goes
					// to the superclass instead.
					geoCallback = null;
					geoOrigin = null;
					break;
				}

				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pausing the WebView and stopping cookie sync go together with clearing resumed, which
		// also blocks error dialogs while the activity is in the background.
		invokeWebViewMethod("onPause");

    	CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");

    	CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the WebView's history so the restoreState branch in onCreate can rebuild it when
		// no navigation extra is given.
		webView.saveState(outState);
	}

	private static AndromoActivity.OptionHelper andromoHelper = new AndromoActivity.OptionHelper();
}
