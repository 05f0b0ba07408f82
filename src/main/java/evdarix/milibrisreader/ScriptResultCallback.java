package evdarix.milibrisreader;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback
{
    public final String script;

    public ScriptResultCallback (String s)
    {
        script = s;
    }

    @Override
    public final void onReceiveValue (Object obj)
    {
        String value = (String)obj;
        // WebView returns the text "null" when a script yields nothing, so that string is skipped
        // just like a real null.
        if (value != null && !"null".equals(value))
        {
            int i = BannerAdBase.counter;
            AdLog.info("ig1", StringUtils.builderOf("Value received:", value, " for script ").append(script).toString());
        }
    }
}
