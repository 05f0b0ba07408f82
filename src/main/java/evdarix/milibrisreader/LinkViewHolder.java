package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** A row holding a link; a tap opens its address in the app's web view. */
public class LinkViewHolder extends RecyclerView.ViewHolder {
    public final Fragment fragment;
    public final String url;

    public LinkViewHolder(View itemView, Fragment fragment, String url) {
        super(itemView);
        this.fragment = fragment;
        this.url = url;
    }
}
