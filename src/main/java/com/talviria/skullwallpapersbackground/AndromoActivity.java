/*
 * Abstract screen base. Subclasses supply the title, type name, linkable classes and content
 * layout, and the base's onCreate builds the layout. IntentHelper.handleAndromoUri checks link
 * targets against getActivityClasses, so a class left off that list can never be opened by an
 * in-app link.
 */
package com.talviria.skullwallpapersbackground;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's screens. onCreate sets up the content view, so a subclass can look up its
 * views right after super.onCreate.
 */
public abstract class AndromoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Activity requires super.onCreate before anything else, so the content view is set up
		// only after it.
		super.onCreate(savedInstanceState);

		setupContentView();
	}

	protected abstract boolean isRootActivity();

	/**
	 * Names of the classes that in-app links may open.
	 */
	public abstract String[] getActivityClasses();

	protected abstract String getActivityTypeName();

	protected abstract String getActivityTitle();

	protected abstract boolean isOptionEnabled();

	protected abstract void setupContentView();

	/**
	 * Takes a string resource id, not text, so the title follows the device's locale.
	 */
	protected void setActivityTitle(int titleId) {
		setTitle(titleId);
	}

	public void reloadAds() {
	}

	/**
	 * An option is on when a bool resource of its name is true. "none" names no option.
	 */
	static class OptionHelper {
		boolean isEnabled(Context context, String option) {
			// getIdentifier returns 0 for a name with no bool resource. The check below turns that
			// into "off" instead of letting getBoolean throw Resources.NotFoundException.
			int id = context.getResources().getIdentifier(option, "bool", context.getPackageName());
			return id != 0 && context.getResources().getBoolean(id);
		}
	}
}
