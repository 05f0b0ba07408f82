package evdarix.milibrisreader;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Keeps the demand (ad) views that recommendation units show, so they can be released together. */
public class DemandViewManager {
    public final List<View> views = new ArrayList<>();
}
