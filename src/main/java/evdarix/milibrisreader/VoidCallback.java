package evdarix.milibrisreader;

/**
 * Callback without arguments. The one made for a rubric of the summary selects that rubric when
 * its row is clicked.
 */
public class VoidCallback {
    public final SummaryFragment fragment;
    public final int index;

    public VoidCallback(SummaryFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public void invoke() {
        this.fragment.selectRubric(this.index);
    }
}
