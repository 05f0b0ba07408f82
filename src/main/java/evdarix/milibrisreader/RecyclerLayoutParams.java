package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Layout parameters of a list item, with its margins. */
public class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    public RecyclerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
