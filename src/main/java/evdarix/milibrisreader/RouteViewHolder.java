package evdarix.milibrisreader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A route row of the transfer list: idle, or busy while the transfer runs. */
public class RouteViewHolder extends RecyclerView.ViewHolder {
    public MediaRouterRoute route;
    public final View idleView;
    public final View busyView;

    public RouteViewHolder(View itemView, View idleView, View busyView) {
        super(itemView);
        this.idleView = idleView;
        this.busyView = busyView;
    }
}
