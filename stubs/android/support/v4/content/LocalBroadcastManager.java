// Stand-in for the support library's LocalBroadcastManager, with the fields this app reads made
// public: broadcasts within the process, delivered at once to each live receiver whose filter
// matches.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {
	public static final class ReceiverRecord {
		public final IntentFilter filter;
		public final BroadcastReceiver receiver;
		// No more deliveries.
		public boolean dead;

		ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
			this.filter = filter;
			this.receiver = receiver;
		}
	}

	private static LocalBroadcastManager instance;

	private final Context context;

	// Records per receiver, and per action.
	public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers = new HashMap<>();
	public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<>();

	private LocalBroadcastManager(Context context) {
		this.context = context;
	}

	public static synchronized LocalBroadcastManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalBroadcastManager(context.getApplicationContext());
		}
		return instance;
	}

	public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		synchronized (mReceivers) {
			ReceiverRecord record = new ReceiverRecord(filter, receiver);
			mReceivers.computeIfAbsent(receiver, key -> new ArrayList<>()).add(record);

			for (int i = 0; i < filter.countActions(); i++) {
				mActions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>()).add(record);
			}
		}
	}

	public boolean sendBroadcast(Intent intent) {
		ArrayList<ReceiverRecord> matches = new ArrayList<>();

		synchronized (mReceivers) {
			ArrayList<ReceiverRecord> records = mActions.get(intent.getAction());

			if (records != null) {
				for (ReceiverRecord record : records) {
					// The intent's type is read with getType only, whereas the library resolves it
					// through the app's content resolver.
					if (!record.dead && record.filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
							intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
						matches.add(record);
					}
				}
			}
		}

		// Receivers run here on the calling thread before this returns, while the library's
		// sendBroadcast queues the intent and runs receivers later on the main thread.
		for (ReceiverRecord record : matches) {
			record.receiver.onReceive(context, intent);
		}
		return !matches.isEmpty();
	}
}
