package evdarix.milibrisreader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Ends a mini-summary row's picture load: the loaded picture (a local path or a downloaded image)
 * is shown cropped and with rounded corners; on failure the placeholder stays.
 */
public final class MiniSummaryImageListener implements BaseListener<Object> {
    public final Context context;
    public final BaseTransformation crop;
    public final RoundedCornersTransform corners;
    public final MiniSummaryViewHolder holder;
    public final int kind;

    public MiniSummaryImageListener(Context context, BaseTransformation crop, RoundedCornersTransform corners,
            MiniSummaryViewHolder holder, int kind) {
        this.context = context;
        this.crop = crop;
        this.corners = corners;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        holder.uiCancellableTask = null;
        Glide.with(context).load(result).transform(crop, corners).into(holder.getImageView());
    }

    @Override
    public void onFailure(ReaderError error) {
        holder.uiCancellableTask = null;
    }
}
