package evdarix.milibrisreader;

import android.view.View;

/**
 * Puts a loaded ad into the view the app gives it: run as a one-argument function on that view.
 */
public interface AdViewBinder extends UnaryFunction {
    default void attachView(View view) {
        invoke(view);
    }
}
