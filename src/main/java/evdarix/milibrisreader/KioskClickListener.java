package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.kiosk.Issue;

/**
 * Clicks on a downloaded issue row: kind 0 the row, which opens the issue unless the list is in
 * remove mode; kind 1 the check box, which marks or unmarks the issue for removal.
 */
public final class KioskClickListener implements View.OnClickListener {
    public final KioskIssuesFragment fragment;
    public final Issue issue;
    public final int kind;

    public KioskClickListener(KioskIssuesFragment fragment, Issue issue, int kind) {
        this.fragment = fragment;
        this.issue = issue;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            if (!fragment.removeMode) {
                IssueReaderLauncher.INSTANCE.openIssue(fragment.getActivity(), issue, "manual", "menu");
            }
            return;
        }
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            fragment.selectedIds.add(issue.getId());
        } else {
            fragment.selectedIds.remove(issue.getId());
        }
    }
}
