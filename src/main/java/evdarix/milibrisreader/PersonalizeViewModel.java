package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.data.session.ReaderSession;

/**
 * View model of the article screens and of their personalize dialog: the reading settings (text
 * size, line spacing, brightness, display mode), kept in the reader's preferences, and the states
 * the article screens observe.
 */
public class PersonalizeViewModel extends ViewModelBase {
    public static final String KEY_TEXT_SIZE = "or_personalize_text_size";
    public static final String KEY_LINE_SPACING = "or_personalize_line_spacing";
    public static final String KEY_BRIGHTNESS = "or_personalize_brightness";
    public static final String KEY_BRIGHTNESS_MODE = "or_personalize_brightness_mode";
    public static final String KEY_DISPLAY_MODE = "or_personalize_display_mode";

    public final ReaderSession session;
    /** The same session, under the names the dialog and the listeners use. */
    public final ReaderSession readerSession;
    public final ReaderSession settings;
    public final SharedPreferences preferences;
    public final LiveDataHolder textSize = new LiveDataHolder();
    public final LiveDataHolder lineSpacing = new LiveDataHolder();
    public final LiveDataHolder brightness = new LiveDataHolder();
    public final LiveDataHolder displayMode = new LiveDataHolder();
    public final LiveDataHolder toolbarState = new LiveDataHolder();
    /** The same settings, under the names the article screens observe them by. */
    public final LiveDataHolder textState = textSize;
    public final LiveDataHolder titleState = lineSpacing;
    public final LiveDataHolder articlesState = displayMode;
    public final LiveDataHolder bookmarkState = new LiveDataHolder();
    public final LiveDataHolder audioState = new LiveDataHolder();
    public final LiveDataHolder errorEvent = new LiveDataHolder();
    /** -1 follows the system brightness; otherwise the brightness value applies. */
    public int brightnessMode;
    public int startPage;
    public int position;
    public IArticle currentArticle;

    public PersonalizeViewModel(ReaderSession session, SharedPreferences preferences) {
        this.session = session;
        this.readerSession = session;
        this.settings = session;
        this.preferences = preferences;
        textSize.setValue((double) preferences.getFloat(KEY_TEXT_SIZE, 1.0f));
        lineSpacing.setValue((double) preferences.getFloat(KEY_LINE_SPACING, 1.5f));
        brightness.setValue((double) preferences.getFloat(KEY_BRIGHTNESS, 1.0f));
        brightnessMode = preferences.getInt(KEY_BRIGHTNESS_MODE, -1);
        String mode = preferences.getString(KEY_DISPLAY_MODE, null);
        displayMode.setValue(mode != null ? DisplayMode.valueOf(mode)
                : DisplayMode.Companion.defaultFrom(session.getReaderSettings()));
    }

    /** The night mode may have changed: observers of an automatic display mode apply it again. */
    public void onConfigChanged(Configuration configuration) {
        if (displayMode.getValue() == DisplayMode.AUTO) {
            displayMode.setValue(DisplayMode.AUTO);
        }
    }

    /** The summary shared the toolbar: the article screen binds its own toolbar state again. */
    public void onSummaryClosed() {
        toolbarState.setValue(toolbarState.getValue());
    }

    /** Drops the article the screen showed; called when the screen is destroyed. */
    public void release() {
        currentArticle = null;
    }
}
