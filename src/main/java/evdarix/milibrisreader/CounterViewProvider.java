package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;
import kotlin.jvm.functions.Function0;

/**
 * Finds one text of the search result counter when first needed: 0 the label, 1 the counter.
 */
public final class CounterViewProvider implements Function0<View> {
    public final View owner;
    public final int index;

    public CounterViewProvider(View owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public View invoke() {
        return owner.findViewById(index == 0 ? R.id.or_toolbar_summary_search_result_label : R.id.or_toolbar_summary_search_result_counter);
    }
}
