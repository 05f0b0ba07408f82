/*
 * Turns a JSONObject into a string and pushes it to every registered consent listener whose tag is
 * in this task's set. doInBackground produces the string, and onPostExecute hands it to onResult.
 * onResult walks ConsentRegistry.instance.entries, marks each matching publisher's state and
 * dispatches "setNativeViewHierarchy" with the string and the publisher's session id through
 * ScriptBridge. Mode 0 always serializes and sets state 3 at most once per publisher. Other modes
 * skip JSON equal to the holder's lastJson, and they set state 2.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonUpdateTask extends BaseAsyncTask {
	public final int mode;
	public final JSONObject json;
	public final HashSet tags;
	public final long timestamp;

	public JsonUpdateTask(JsonStateHolder stateHolder, HashSet hashSet, JSONObject json, long j, int mode) {
		super(stateHolder);
		this.mode = mode;
		// The tags are copied, so later changes to the caller's set do not alter which listeners
		// this task reaches.
		this.tags = new HashSet(hashSet);
		this.json = json;
		this.timestamp = j;
	}

	@Override
	public final void onResult(String objectString) {
		long timestamp;
		String tag;
		HashSet tags;
		ConsentRegistry consentRegistry;
		switch (mode) {
			default:
				// An empty or null string (doInBackground returns null for unchanged JSON)
				// dispatches nothing, but super.onResult still runs.
				if (!TextUtils.isEmpty(objectString)) {
					timestamp = this.timestamp;
					tags = this.tags;
					consentRegistry = ConsentRegistry.instance;
					if (consentRegistry != null) {
						Iterator it = Collections.unmodifiableCollection(consentRegistry.entries)
								.iterator();
						while (it.hasNext()) {
							ConsentListener tL = (ConsentListener) it.next();
							tag = tL.tag;
							// A publisher updated after this task was created is left alone; with
							// timestamp 100, lastUpdate 120 is skipped and 100 is served.
							if (tags.contains(tag) && timestamp >= tL.publisher.lastUpdate) {
								tL.publisher.state = 2;
								ScriptBridge.instance.dispatch(tL.publisher.getTarget(), "setNativeViewHierarchy", objectString,
										tL.publisher.sessionId);
							}
						}
					}
				}
				super.onResult(objectString);
				break;
			case 0:
				timestamp = this.timestamp;
				tags = this.tags;
				consentRegistry = ConsentRegistry.instance;
				if (consentRegistry != null) {
					Iterator it2 = Collections.unmodifiableCollection(consentRegistry.entries)
							.iterator();
					while (it2.hasNext()) {
						ConsentListener tL2 = (ConsentListener) it2.next();
						tag = tL2.tag;
						// Unlike the default mode, an empty string is not filtered here, and a
						// publisher already in state 3 is not dispatched to again.
						if (tags.contains(tag) && timestamp >= tL2.publisher.lastUpdate && tL2.publisher.state != 3) {
							tL2.publisher.state = 3;
							ScriptBridge.instance.dispatch(tL2.publisher.getTarget(), "setNativeViewHierarchy", objectString,
									tL2.publisher.sessionId);
						}
					}
				}
				super.onResult(objectString);
				break;
		}
	}

	@Override
	public final Object doInBackground(Object[] arr) {
		switch (mode) {
			default:
				JsonStateHolder stateHolder = this.stateHolder;
				JSONObject jSONObject = (JSONObject) stateHolder.lastJson;
				JSONObject jSONObject2 = this.json;
				// Nothing to publish when the JSON is unchanged since the last run.
				if (PlayerOptions.jsonEquals(jSONObject2, jSONObject)) {
					return null;
				}
				// The new JSON is stored before returning, so the next task in this mode compares
				// against it.
				stateHolder.lastJson = jSONObject2;
				return jSONObject2.toString();
			case 0:
				// Mode 0 neither compares with nor updates lastJson.
				return this.json.toString();
		}
	}

	@Override
	public final void onPostExecute(Object o) {
		switch (mode) {
			default:
				onResult((String) o);
				break;
			case 0:
				onResult((String) o);
				break;
		}
	}
}
