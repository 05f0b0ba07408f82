/*
 * Runnable that updates an AI search fragment when a request ends, with mode 0 and every other
 * mode as two outcomes. Both outcomes first compare the captured request id with the fragment's
 * current one, so a run for an older request does nothing. Both also skip all work once the
 * fragment's view is gone.
 */
package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.R;

public final class ImageCallback implements Runnable {
    public final int mode;
    public final FragmentHolder holder;
    public final int requestId;

    public ImageCallback(FragmentHolder holder, int requestId, int i) {
        this.mode = i;
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int requestId = this.requestId;
        FragmentHolder holder = this.holder;
        switch (i) {
            case 0:
                AiSearchFragment fragment = (AiSearchFragment) holder.fragment;
                if (requestId == fragment.requestId) {
                    if (fragment.getView() != null) {
                        fragment.setLoading(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                AiSearchFragment fragment2 = (AiSearchFragment) holder.fragment;
                int requestId2 = fragment2.requestId;
                StringBuilder answerBuffer = fragment2.answerBuffer;
                if (requestId == requestId2) {
                    if (fragment2.getView() != null) {
                        fragment2.setLoading(false);
                        // With no answer text gathered yet, the standalone error view is shown.
                        // Otherwise the error string is appended to the gathered text and the
                        // first list item, if there is one, is redrawn to show it.
                        if (answerBuffer.length() == 0) {
                            fragment2.getView().findViewById(R.id.ai_error).setVisibility(View.VISIBLE);
                        } else {
                            answerBuffer.append(fragment2.getString(R.string.hp_ai_error));
                            if (!fragment2.items.isEmpty()) {
                                fragment2.adapter.notifyItemChanged(0);
                            }
                        }
                        // Whichever error display was used, the stored query is cleared and the go
                        // button is marked selected.
                        fragment2.search = "";
                        fragment2.getView().findViewById(R.id.ai_search_go).setSelected(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
