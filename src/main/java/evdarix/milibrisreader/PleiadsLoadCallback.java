package evdarix.milibrisreader;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fr.fenbelix.pleiads.data.model.Pleiads;
import fr.fentefen.lefigarov3.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the pleiads answer for the screen: keeps it, lays the screen out to its width, shows its
 * background, mute button, bricks and scroll arrow. A failed answer is only logged.
 */
public final class PleiadsLoadCallback implements Callback<Pleiads> {
    private final PleiadsFragment fragment;

    public PleiadsLoadCallback(PleiadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Pleiads> call, Response<Pleiads> response) {
        Pleiads pleiads = response.body();
        if (pleiads == null) {
            Log.w("PleiadsFragment", "failure - downloadPleiads " + response.code());
            return;
        }
        fragment.pleiads = pleiads;
        pleiads.formatBricks();
        // Stats wait until the screen is shown when it is not yet.
        if (fragment.visible && !fragment.watchStarted) {
            fragment.recordFirstView();
        }
        fragment.updateRecyclerPadding();
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        BrickViewBinder.bindBackground(fragment, (ViewGroup) view.findViewById(R.id.main_background), pleiads.getBackground(), true);
        view.findViewById(R.id.mute).setVisibility(pleiads.isThereNeedForMuteIcon() ? View.VISIBLE : View.GONE);
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        ImageView arrow = view.findViewById(R.id.pleiads_arrow_animation);
        if (pleiads.getArrowAnimation() == Pleiads.ARROW_ANIMATION.NO) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(pleiads.getArrowAnimation().getGfxId());
        }
        fragment.updateArrowAnimation();
    }

    @Override
    public void onFailure(Call<Pleiads> call, Throwable t) {
        Log.w("PleiadsFragment", "failure - downloadPleiads " + t);
    }
}
