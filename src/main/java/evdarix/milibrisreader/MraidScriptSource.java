package evdarix.milibrisreader;

/**
 * Where ad web views load the MRAID script from: read from the system property
 * {@code fenbelix.mraid.url}, so a run can point it at this machine.
 */
public final class MraidScriptSource {
    public static final MraidScriptSource INSTANCE = new MraidScriptSource(
            System.getProperty("fenbelix.mraid.url", "file:///android_asset/mraid.js"));

    public final String scriptUrl;

    public MraidScriptSource(String scriptUrl) {
        this.scriptUrl = scriptUrl;
    }
}
