package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.ui.activities.helper.LeFenbelixApplicationInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Click on the premium backfill shown in place of a failed ad: opens the subscription screen
 * (activity 15) from the fragment the callback serves. The kind is kept for the caller.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final VideoFenbelixCallback callback;
    public final int kind;

    public ActionClickListener(VideoFenbelixCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = ((Fragment) this.callback.payload).getActivity();
        if (activity != null && activity.getApplication() instanceof LeFenbelixApplicationInterface) {
            Map<String, Object> metaData = new HashMap<>();
            metaData.put("location", 5);
            ((LeFenbelixApplicationInterface) activity.getApplication()).openActivity(activity, 15, metaData);
        }
    }
}
