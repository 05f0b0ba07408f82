/*
 * Shows the messages of one conversation in a RecyclerView, with a header set from the push title
 * when there is one. The conversation id comes from the last segment of a VIEW deep link or from
 * intent extras, or is restored from saved state on recreation, and onCreate passes it to
 * ConversationRepository, whose call is enqueued with an AppEventDispatcher callback. onStart
 * sends an analytics event and registers a rotation observer that onStop releases.
 */
package fr.fentefen.lefigarov3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdarix.milibrisreader.AppApplication;
import evdarix.milibrisreader.AppEventDispatcher;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.CallbackAdapter2;
import evdarix.milibrisreader.ComponentHost;
import evdarix.milibrisreader.ConversationRepository;
import evdarix.milibrisreader.MixedItemAdapter;
import evdarix.milibrisreader.SwitchingContentObserver;
import evdarix.milibrisreader.ViewCompatUtils;
import evdarix.milibrisreader.Analytics2;

public class SmsActivity extends ComponentHost {
	public static final int DEFAULT_VALUE = 0;

	public long conversationId;
	public String pushTitle;

	public List messages = new ArrayList<>();

	public MixedItemAdapter adapter;

	public SwitchingContentObserver session;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sms);

		// A fresh start reads the launching intent, while recreation restores the id and title
		// written by onSaveInstanceState.
		if (savedInstanceState == null) {
			onNewIntent(getIntent());
		} else {
			conversationId = savedInstanceState.getLong("convo_id");
			pushTitle = savedInstanceState.getString("push_title");
		}

		// Without a push title the header keeps the text from the layout.
		if (!TextUtils.isEmpty(pushTitle)) {
			((TextView) findViewById(R.id.header)).setText(pushTitle);
		}

		RecyclerView recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MixedItemAdapter(this, 7);
		recyclerView.setAdapter(adapter);

		// The load is enqueued after the adapter is attached; an id that failed to parse still
		// issues the load, with 0 on a fresh start.
		ConversationRepository.INSTANCE.loadConversation(conversationId).enqueue(new AppEventDispatcher(this, 24));

		ViewCompatUtils.l(findViewById(R.id.app_bar_layout), new CallbackAdapter2(this, 22));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("convo_id", conversationId);
		outState.putString("push_title", pushTitle);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) return;

		String action = intent.getAction();
		String dataString = intent.getDataString();
		if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
			try {
				// The id is the text after the last slash, so a link ending in /42 gives 42; a
				// parse failure leaves the id unchanged and is logged only when the application is
				// an AppApplication. Deep links never set pushTitle.
				String conversationIdStr = dataString.substring(dataString.lastIndexOf("/") + 1);
				conversationId = Long.parseLong(conversationIdStr);
			} catch (Exception e) {
				if (getApplication() instanceof AppApplication) {
					AppHelper.logError(e);
				}
			}
		} else {
			Bundle extras = intent.getExtras();
			// With no extras the id and title stay as they were and the push open is not tracked.
			if (extras == null) return;

			conversationId = intent.getLongExtra("convo_id", 0);
			pushTitle = intent.getStringExtra("push_title");

			AppHelper.trackPushOpen(this, intent);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		Map<String, Object> params = new HashMap<>();
		// Falls back to the id as text, so an untitled conversation 42 is sent with the title
		// "42".
		params.put("title", !TextUtils.isEmpty(pushTitle) ? pushTitle : String.valueOf(conversationId));
		Analytics2.trackEvent(this, 2001, params);

		session = AppHelper.registerRotationObserver(this);
	}

	@Override
	public final void onStop() {
		super.onStop();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		AppHelper.unregisterRotationObserver(this, session);
	}
}
