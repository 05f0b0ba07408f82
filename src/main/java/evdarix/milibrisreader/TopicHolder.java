package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** A topic row whose inner title opens the topic's section. */
public class TopicHolder extends RecyclerView.ViewHolder {
    public final Fragment fragment;

    public TopicHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
    }
}
