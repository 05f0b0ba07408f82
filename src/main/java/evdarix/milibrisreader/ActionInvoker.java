/*
 * Adapts an OnBackPressedDispatcher call to a no-argument function returning Unit. The type fixed
 * at construction chooses the call: 1 cancels the back gesture, and 0 or any other value performs
 * a back press.
 */
package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActionInvoker extends Lambda implements Function0 {
    public final int type;
    public final OnBackPressedDispatcher dispatcher;

    public ActionInvoker(OnBackPressedDispatcher onBackPressedDispatcher, int i) {
        super(0);
        this.type = i;
        this.dispatcher = onBackPressedDispatcher;
    }

    @Override
    public final Object invoke() {
        // The default branch repeats case 0, so an unrecognised type such as 7 still performs a
        // back press instead of throwing.
        int i = this.type;
        Unit unitValue = Unit.INSTANCE;
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                onBackPressedDispatcher.onBackPressed();
                return unitValue;
            case 1:
                onBackPressedDispatcher.onBackCancelled();
                return unitValue;
            default:
                onBackPressedDispatcher.onBackPressed();
                return unitValue;
        }
    }
}
