/*
 * Sends a tracking event to the SDK reporter when run as a background action. The constructor only
 * stores the context, SDK settings, track record, user record and a kind code. run reads the
 * track's JSON object, turns it into text and passes it, with the settings id and the user value,
 * to the reporter held by the SdkRuntime singleton, which is looked up at run time rather than
 * captured.
 */
package evdarix.milibrisreader;

import android.content.Context;

import org.json.JSONObject;

/** Transmet le JSON de `track` au SDK ; toutes les variantes font le même appel. */
public final class AnalyticsTask implements BackgroundAction {
    public final int kind;
    public final Context context;
    public final SdkConfig settings;
    public final TrackRecord track;
    public final UserRecord user;

    public AnalyticsTask(Context context, SdkConfig settings, TrackRecord track, UserRecord user, int kind) {
        this.kind     = kind;
        this.context  = context;
        this.settings = settings;
        this.track    = track;
        this.user     = user;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                JSONObject json = this.track.json;
                // toString gives the compact JSON text. track, settings and user are dereferenced
                // directly, so if any of them is null, run throws NullPointerException.
                SdkRuntime.instance.reporter.report(this.context, this.settings.id, json.toString(), this.user.value);
                break;
            }
            default: {
                JSONObject json = this.track.json;
                SdkRuntime.instance.reporter.report(this.context, this.settings.id, json.toString(), this.user.value);
                break;
            }
        }
    }
}
