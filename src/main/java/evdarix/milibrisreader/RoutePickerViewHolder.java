/*
 * Holds the icon, progress bar and name views of one route row, found by id once in the
 * constructor, and keeps the adapter it was given.
 */
package evdarix.milibrisreader;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

/**
 * ViewHolder of each route in the route picker list.
 */
public final class RoutePickerViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{

    public final RoutePickerAdapter adapter;
    public final View rootView;
    public final ImageView routeIcon;
    public final ProgressBar routeProgress;
    public final TextView routeName;

    public RoutePickerViewHolder( RoutePickerAdapter adapter, View itemView )
    {
        super( itemView );
        this.adapter = adapter;
        this.rootView = itemView;
        this.routeIcon = rootView.findViewById( R.id.mr_picker_route_icon );
        this.routeProgress = rootView.findViewById( R.id.mr_picker_route_progress_bar );
        this.routeName = rootView.findViewById( R.id.mr_picker_route_name );
        // Tints the progress bar with the context of the adapter's host, so adapter.host must
        // already be set when rows are created.
        RouteThemeHelper.tintProgressBar( adapter.host.context, this.routeProgress );
    }
}
