package evdarix.milibrisreader;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import java.util.ArrayList;

/**
 * The transitions currently running, by scene root.
 */
public final class ViewTransitionMap extends ArrayMap<ViewGroup, ArrayList<Transition>> {
}
