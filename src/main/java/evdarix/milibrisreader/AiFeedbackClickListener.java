package evdarix.milibrisreader;

import android.view.View;

/**
 * The "was this useful" buttons under an AI search answer: kind 0 yes, kind 1 no. The answer
 * row's view is passed so its feedback block can be hidden.
 */
public final class AiFeedbackClickListener implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final View row;
    public final int kind;

    public AiFeedbackClickListener(MixedItemAdapter adapter, View row, int kind) {
        this.adapter = adapter;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((AiSearchFragment) adapter.data).sendFeedback(row, kind == 0);
    }
}
