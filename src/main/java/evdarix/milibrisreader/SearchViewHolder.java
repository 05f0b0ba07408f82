package evdarix.milibrisreader;

import android.view.View;

public final class SearchViewHolder extends androidx.recyclerview.widget.n {

    public SearchViewHolder(View itemView) {
        super(itemView);
    }

}
