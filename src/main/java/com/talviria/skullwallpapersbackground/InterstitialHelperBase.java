/*
 * Shared base for interstitial ad helpers: show takes an action to run around the ad, and the mode
 * returned by getState decides whether that action runs before the ad, with it, or after the ad
 * finishes or fails. Subclasses report the outcome through finishShowing or finishFailed, and each
 * path tells AdManager the interstitial is done. Static fields hold an audio state receiver that
 * remembers the paused audio item when a pause is awaited, plus a routine that removes that
 * receiver.
 */
package com.talviria.skullwallpapersbackground;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

public abstract class InterstitialHelperBase {
	boolean enabled = true;

	private Runnable pendingAction;
	
	static Context appContext;
	
	static AudioServiceReceiver receiver;
	static LocalBroadcastManager localBroadcastManager;
	
	static AudioItem pendingAudioItem;
	static boolean waitingForPaused;
	
	protected abstract boolean isAvailable();
	protected abstract boolean canShowIn(Activity activity);

	protected abstract void requestLoad();
	
	protected abstract int getState();
	
	protected void onHidden() {}
	
	/**
	 * Nulling after the run means a later call finds nothing to run, so several finish paths
	 * cannot repeat the action.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract boolean isLoaded();
	
	protected abstract boolean canShow();
	
	protected final void finishShowing() {
		if (getState() == PendingActionMode.ON_FINISH || getState() == PendingActionMode.ON_FINISH_OR_FAIL) {
			runPendingAction();
		}
		
		AdManager.onInterstitialDone();
	}
	
	protected final void finishFailed() {
		if (getState() == PendingActionMode.ON_FINISH_OR_FAIL) {
			runPendingAction();
		}
		
		AdManager.onInterstitialDone();
	}
	
	public final boolean show(Runnable action) {
		this.pendingAction = action;

		// In before-show mode the action has already run and been cleared, so the runPendingAction
		// call below finds nothing.
		if (getState() == PendingActionMode.BEFORE_SHOW) {
			runPendingAction();

			AdManager.onInterstitialDone();
		}

		boolean showing = canShow();

		// If the ad cannot show, the action runs now whatever the mode, so the caller's work is
		// never left waiting on an ad.
		if (!showing || getState() == PendingActionMode.WITH_SHOW) {
			runPendingAction();
			
			AdManager.onInterstitialDone();
		}
		
		return showing;
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			if ("".equals(intent.getAction())) {
				String stateString = intent.getStringExtra("");

				// An unknown or missing state name makes Enum.valueOf throw here.
				AudioPlaybackService.State state = AudioPlaybackService.State.valueOf(stateString);

				switch (state) {
					case Preparing:
					case Stopped:
					case Playing:
						break;

					case Paused:
						// Remember the paused item when a pause was awaited.
						if (waitingForPaused) {
							pendingAudioItem = intent.getParcelableExtra("");

							waitingForPaused = false;
						}
						break;
				}
			}
		}
	}

	static void unregisterAudioReceiver() {
		if(receiver != null) {
			try {
				// Drop every record of the receiver, then its entries per action.
				synchronized (localBroadcastManager.mReceivers) {
					ArrayList<LocalBroadcastManager.ReceiverRecord> records = localBroadcastManager.mReceivers.remove(receiver);

					if (records != null) {
						for (int i = records.size() - 1; i >= 0; i--) {
							LocalBroadcastManager.ReceiverRecord record = records.get(i);
							record.dead = true;

							for (int j = 0; j < record.filter.countActions(); j++) {
								String action = record.filter.getAction(j);
								ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = localBroadcastManager.mActions.get(action);

								if (actionRecords != null) {
									for (int k = actionRecords.size() - 1; k >= 0; k--) {
										LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(k);

										if (actionRecord.receiver == receiver) {
											actionRecord.dead = true;
											actionRecords.remove(k);
										}
									}

									if (actionRecords.size() <= 0) {
										localBroadcastManager.mActions.remove(action);
									}
								}
							}
						}
					}
				}
			} catch(IllegalArgumentException e) {
				Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
				e.printStackTrace();
			}

			// The receiver is dropped even after an exception, so a later call does nothing.
			receiver = null;
		}
	}
}
