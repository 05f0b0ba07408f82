package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A message row of the SMS conversation list.
 */
public final class SmsViewHolder extends RecyclerView.ViewHolder {
    public SmsViewHolder(View itemView) {
        super(itemView);
    }
}
