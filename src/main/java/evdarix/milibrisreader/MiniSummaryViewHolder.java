package evdarix.milibrisreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

/** A mini-summary row: the article's title and picture, looked up on first use. */
public final class MiniSummaryViewHolder extends RecyclerView.ViewHolder {
    public final SynchronizedLazy<TextView> textHolder;
    private final SynchronizedLazy<ImageView> imageHolder;
    public ArticlesScrollHolder uiCancellableTask;

    public MiniSummaryViewHolder(View view) {
        super(view);
        this.textHolder = new SynchronizedLazy<>(() -> view.findViewById(R.id.title));
        this.imageHolder = new SynchronizedLazy<>(() -> view.findViewById(R.id.image));
    }

    public ImageView getImageView() {
        return imageHolder.getValue();
    }

    /** Drops the result of an image load still running for the row. */
    public void recycle() {
        if (uiCancellableTask != null) {
            uiCancellableTask.listener = null;
            uiCancellableTask = null;
        }
    }
}
