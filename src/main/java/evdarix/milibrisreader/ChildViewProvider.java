package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import kotlin.jvm.functions.Function0;

/**
 * Finds one child of the empty search panel when first needed: 0 the icon, 1 the title, 2 the
 * description and 3 the retry button.
 */
public final class ChildViewProvider implements Function0<View> {
    private static final int[] IDS = {R.id.or_summary_search_empty_icon, R.id.or_summary_search_empty_title, R.id.or_summary_search_empty_description, R.id.or_summary_search_empty_retry};

    public final View owner;
    public final int index;

    public ChildViewProvider(View owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public View invoke() {
        return owner.findViewById(IDS[index]);
    }
}
