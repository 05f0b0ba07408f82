package evdarix.milibrisreader;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import fr.fentefen.lefigarov3.data.model.graphql.HPItem;
import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;
import fr.fentefen.lefigarov3.data.model.graphql.helper.FlashesResponse;
import fr.fentefen.lefigarov3.data.model.helper.AdTestCampaignResponse;
import fr.fentefen.lefigarov3.ui.activities.TestAdCampaignActivity;

import java.util.ArrayList;

import kotlin.ResultKt;

/**
 * Receives a result for the object it was built with; the kind says which: 20 the campaign of the
 * ad test screen, 22 the push items of
 * the home page's notifications card, 24 the end of a task a suspended call waits for, 27 holds the
 * container of a loading placeholder.
 */
public final class CallbackAdapter implements ActionSource, OnCompleteListener<Object> {
    public final Object target;
    public final int kind;
    public final Object linearContainer;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.linearContainer = kind == 27 ? target : null;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        if (this.kind == 20) {
            TestAdCampaignActivity activity = (TestAdCampaignActivity) this.target;
            AdTestCampaignResponse body = (AdTestCampaignResponse) response.body;
            activity.campaign = body != null ? body.getData() : null;
            activity.showCampaign();
        }
        if (this.kind == 22 && response.body != null) {
            HomepageFragment home = (HomepageFragment) this.target;
            ArrayList items = ((FlashesResponse) response.body).getHPItems();
            // An empty answer keeps the notifications already shown.
            if (items.isEmpty()) {
                return;
            }
            home.notificationItems.clear();
            home.notificationItems.addAll(items);
            for (int i = 0; i < home.displayItems.size(); i++) {
                if (home.adapter != null && home.displayItems.get(i).getType() == HPItemType.NOTIFICATIONS_WIDGET) {
                    home.adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (this.kind == 20) {
            ((TestAdCampaignActivity) this.target).showCampaign();
        }
        if (this.kind == 22) {
            // Clearing the time lets the next start of the page try again.
            ((HomepageFragment) this.target).lastNewsRefreshTime = 0L;
        }
    }

    /** Resumes the suspended call with the task's result, its failure or its cancellation. */
    @Override
    public void onComplete(Task task) {
        if (this.kind != 24) {
            return;
        }
        ContinuationHolder continuation = (ContinuationHolder) this.target;
        Exception failure = task.getException();
        if (failure != null) {
            continuation.resumeWith(ResultKt.createFailure(failure));
        } else if (task.isCanceled()) {
            continuation.cancel(null);
        } else {
            continuation.resumeWith(task.getResult());
        }
    }
}
