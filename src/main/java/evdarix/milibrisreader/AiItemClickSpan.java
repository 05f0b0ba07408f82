/*
 * A clickable text span that, when tapped, finds the first search result in an AiSearchFragment
 * whose source equals sourceId and reports a source click for it. The fragment is reached through
 * fragmentRef.target. The span also draws its text without an underline.
 */
package evdarix.milibrisreader;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import fr.fentefen.lefigarov3.data.model.AIItem;
import fr.fentefen.lefigarov3.data.model.helper.AISearchAdapterItem;

import java.util.ArrayList;

public final class AiItemClickSpan extends ClickableSpan
{
    public final int sourceId;

    public final BillingEventListener fragmentRef;

    public AiItemClickSpan(final int sourceId, final BillingEventListener fragmentRef) {
        this.sourceId = sourceId;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onClick(final View view) {
        view.getClass();
        // The cast requires fragmentRef.target to hold an AiSearchFragment; any other object
        // throws ClassCastException.
        final AiSearchFragment aiSearchFragment = (AiSearchFragment)this.fragmentRef.target;
        final ArrayList items = aiSearchFragment.items;
        final int size = items.size();
        int i = 0;
        AIItem item = null;
        // Finds the first item whose source matches this span
        while (i < size) {
            final AISearchAdapterItem adapterItem = (AISearchAdapterItem)items.get(i);
            i++;
            // Adapter entries with no item are skipped rather than dereferenced.
            if (adapterItem.getItem() != null && adapterItem.getItem().getSource() == this.sourceId) {
                item = adapterItem.getItem();
                break;
            }
        }
        // Nothing is tracked when no item matches or when the fragment has no activity.
        if (item != null && aiSearchFragment.getActivity() != null)
            AiSearchFragment.trackSourceClick(aiSearchFragment.getActivity(), item, true, aiSearchFragment.search);

    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        textPaint.getClass();
        // super is not called, so ClickableSpan's default link colouring is not applied either;
        // only the underline is set, and it is set to off.
        textPaint.setUnderlineText(false);
    }
}
