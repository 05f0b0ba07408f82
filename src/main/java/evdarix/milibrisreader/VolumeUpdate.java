package evdarix.milibrisreader;

import java.util.ArrayList;

/**
 * Hands a new media volume, read off the main thread, to the measurement side: the volume monitor
 * keeps it and every active ad session's script is told of it.
 */
public final class VolumeUpdate implements Runnable {
    public final Runnable source;
    public final float volume;
    public final int kind;

    public VolumeUpdate(Runnable source, float volume, int kind) {
        this.source = source;
        this.volume = volume;
        this.kind = kind;
    }

    @Override
    public void run() {
        VolumeMonitor.getInstance().volume = volume;
        ArrayList sessions = new ArrayList(SessionRegistry.instance.activeSessions);
        for (Object item : sessions) {
            SessionStatePublisher webSession = ((OmidAdSession2) item).webSession;
            if (webSession != null) {
                ScriptBridge.instance.invoke(webSession.getWebView(), "setDeviceVolume",
                        new Object[] {volume, webSession.sessionId});
            }
        }
    }
}
