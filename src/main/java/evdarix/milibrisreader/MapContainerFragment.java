package evdarix.milibrisreader;

import com.google.android.gms.maps.SupportMapFragment;

/** The map shown in a hotel review, where the hotel stands. */
public class MapContainerFragment extends SupportMapFragment {
}
