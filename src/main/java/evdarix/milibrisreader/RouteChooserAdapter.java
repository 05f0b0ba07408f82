/*
 * List adapter for a media-route chooser. Each row shows a route's name, an optional description,
 * an icon and its enabled state, and a click starts selecting that route. The constructor reads
 * four fallback icons once from theme attributes. getView prefers the route's own icon URI and
 * otherwise picks a fallback by device type. Row clickability follows each route's enabled flag.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class RouteChooserAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener
{
    public final Drawable defaultIcon;
    public final Drawable groupIcon;
    public final LayoutInflater inflater;
    public final Drawable speakerIcon;
    public final Drawable tvIcon;

    public RouteChooserAdapter(final Context context, final ArrayList list) {
        super(context, 0, list);
        this.inflater = LayoutInflater.from(context);
        // The attribute order sets indexes 0 to 3 read below: default, TV, speaker, group.
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(new int[] { R.attr.mediaRouteDefaultIconDrawable, R.attr.mediaRouteTvIconDrawable, R.attr.mediaRouteSpeakerIconDrawable, R.attr.mediaRouteSpeakerGroupIconDrawable });
        this.defaultIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(0, 0));
        this.tvIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(1, 0));
        this.speakerIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(2, 0));
        this.groupIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, obtainStyledAttributes.getResourceId(3, 0));
        // Recycled only after all four ids have been read.
        obtainStyledAttributes.recycle();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Always false, since isEnabled varies per row.
        return false;
    }

    @Override
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        View inflate;
        // Recycled rows are reused, so every branch below must reset what an earlier route may
        // have set.
        if ((inflate = view) == null) {
            inflate = this.inflater.inflate(R.layout.mr_chooser_list_item, viewGroup, false);
        }
        final MediaRouteInfo route = (MediaRouteInfo)this.getItem(n);
        final TextView textView = (TextView)inflate.findViewById(R.id.mr_chooser_route_name);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.mr_chooser_route_desc);
        textView.setText(route.name);
        final String description = route.description;
        // Gravity 80 is Gravity.BOTTOM, placing the name above the description; 16 is
        // CENTER_VERTICAL. The description shows only for connection states 1 and 2 with non-empty
        // text; otherwise it is hidden and emptied for reuse.
        if ((route.connectionState == 2 || route.connectionState == 1) && !TextUtils.isEmpty(description)) {
            textView.setGravity(80);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(description);
        }
        else {
            textView.setGravity(16);
            textView2.setVisibility(View.GONE);
            textView2.setText("");
        }
        inflate.setEnabled(route.enabled);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.mr_chooser_route_icon);
        if (imageView != null) {
            final Uri iconUri = route.iconUri;
            Drawable drawable;
            loadIcon: {
                if (iconUri != null) {
                    // try-with-resources closes the stream; a read failure is logged, and a null
                    // drawable falls through to the type icon.
                    try (InputStream iconStream = this.getContext().getContentResolver().openInputStream(iconUri)) {
                        drawable = Drawable.createFromStream(iconStream, null);
                        if (drawable != null) {
                            break loadIcon;
                        }
                    }
                    catch (final IOException ex) {
                        Log.w("MediaRouteChooserDialog", "Failed to load " + iconUri, ex);
                    }
                }
                // Fall back to the icon matching the device type.
                final int n2 = route.deviceType;
                if (n2 != 1) {
                    if (n2 != 2) {
                        if (route.isGroup()) {
                            drawable = this.groupIcon;
                        }
                        else {
                            drawable = this.defaultIcon;
                        }
                    }
                    else {
                        drawable = this.speakerIcon;
                    }
                }
                else {
                    drawable = this.tvIcon;
                }
            }
            imageView.setImageDrawable(drawable);
        }
        return inflate;
    }

    @Override
    public final boolean isEnabled(final int n) {
        // Disabled routes cannot be clicked, matching the enabled state set on the row.
        return ((MediaRouteInfo)this.getItem(n)).enabled;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final MediaRouteInfo route = (MediaRouteInfo)this.getItem(n);
        final ImageView imageView = (ImageView)view.findViewById(R.id.mr_chooser_route_icon);
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.mr_chooser_route_progress_bar);
        // While the route is selected, the icon is swapped for a progress bar, but only when the
        // layout has both views.
        if (imageView != null && progressBar != null) {
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        route.select(true);
    }
}
