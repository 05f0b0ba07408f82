package evdarix.milibrisreader;

import android.view.LayoutInflater;
import android.view.View;

import fr.fentefen.lefigarov3.R;

/**
 * Holds the root view of the consent activity's layout, activity_appconsent_ui_web.
 */
public final class AppconsentWebActivityBinding {
    private final View rootView;

    private AppconsentWebActivityBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static AppconsentWebActivityBinding inflate(LayoutInflater inflater) {
        return new AppconsentWebActivityBinding(inflater.inflate(R.layout.activity_appconsent_ui_web, null, false));
    }
}
