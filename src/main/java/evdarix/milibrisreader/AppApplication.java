package evdarix.milibrisreader;

import android.app.Application;

/**
 * The Application type the screens, services and workers check for before they reach the app's
 * own Application; LeFenbelixApplication extends it.
 */
public abstract class AppApplication extends Application {
}
