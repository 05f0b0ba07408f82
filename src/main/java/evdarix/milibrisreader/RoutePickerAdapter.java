package evdarix.milibrisreader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.R;

import java.util.ArrayList;
import java.util.List;

/** The list of the route picker: one row a route, with its name; a click selects the route. */
public final class RoutePickerAdapter extends RecyclerView.Adapter<RoutePickerViewHolder> {
    /** The picker the list stands in. */
    public static final class Host {
        public final Context context;
        /** The route picked last, while it connects. */
        public MediaRouteItem pendingRoute;

        public Host(Context context) {
            this.context = context;
        }
    }

    public final Host host;
    public final List<MediaRouter.RouteInfo> routes = new ArrayList<>();

    public RoutePickerAdapter(Context context) {
        this.host = new Host(context);
    }

    @Override
    public RoutePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(host.context).inflate(R.layout.mr_picker_route_item, parent, false);
        return new RoutePickerViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RoutePickerViewHolder holder, int position) {
        MediaRouter.RouteInfo route = routes.get(position);
        holder.routeName.setText(route.getName());
        holder.routeIcon.setVisibility(View.VISIBLE);
        holder.routeProgress.setVisibility(View.GONE);
        holder.rootView.setEnabled(route.isEnabled());
        holder.rootView.setOnClickListener(v -> {
            holder.routeIcon.setVisibility(View.INVISIBLE);
            holder.routeProgress.setVisibility(View.VISIBLE);
            route.select();
        });
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }
}
