package evdarix.milibrisreader;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import androidx.activity.BackEventCompat;
import kotlin.jvm.functions.Function1;

/** The platform's back callbacks of Android 14 (API 34): the predictive back gesture as well. */
public final class Api34BackCallbacks {
    public static final Api34BackCallbacks INSTANCE = new Api34BackCallbacks();

    private Api34BackCallbacks() {
    }

    /** A platform callback following the back gesture from its start to its end or cancel. */
    public OnBackInvokedCallback createOnBackAnimationCallback(Function1<? super BackEventCompat, ?> onBackStarted,
            Function1<? super BackEventCompat, ?> onBackProgressed, ActionInvoker onBackInvoked, ActionInvoker onBackCancelled) {
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                onBackStarted.invoke(new BackEventCompat(backEvent));
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                onBackProgressed.invoke(new BackEventCompat(backEvent));
            }

            @Override
            public void onBackInvoked() {
                onBackInvoked.invoke();
            }

            @Override
            public void onBackCancelled() {
                onBackCancelled.invoke();
            }
        };
    }
}
