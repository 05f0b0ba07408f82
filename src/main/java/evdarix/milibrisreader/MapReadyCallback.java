package evdarix.milibrisreader;

import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.fentefen.lefigarov3.data.model.graphql.hotel.Hotel;

/**
 * Sets up a hotel's map once it is ready: a still map with zoom buttons, a marker named after the
 * hotel ("Hotel" when it has no name) and the camera at zoom 15 on it.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final Hotel hotel;

    public MapReadyCallback(Hotel hotel) {
        this.hotel = hotel;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setScrollGesturesEnabled(false);
        String name = !TextUtils.isEmpty(hotel.getName()) ? hotel.getName() : "Hotel";
        map.addMarker(new MarkerOptions().position(hotel.getAddress().getPosition())).setTitle(name);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(hotel.getAddress().getPosition(), 15f));
    }
}
