/*
 * One click listener for several SummaryFragment buttons, chosen by kind: 1 sends a SummaryAction
 * to the view model, while 0 and every other value call handleBack.
 */
package evdarix.milibrisreader;

import android.view.View;

public final class SummaryClickListener implements View.OnClickListener {
    public final int kind;
    public final SummaryFragment fragment;

    public SummaryClickListener(SummaryFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SummaryFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.handleBack();
                return;
            case 1:
                SummaryViewModel viewModel = fragment.viewModel;
                // A click that arrives before the view model is set does nothing.
                if (viewModel != null) {
                    viewModel.actions.send(new SummaryAction(""));
                    return;
                }
                return;
            default:
                fragment.handleBack();
                return;
        }
    }
}
