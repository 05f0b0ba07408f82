/*
 * Frame layout hosting a classic recommendations unit for stories. setupClassicUnit stores the
 * unit, gives it extra properties, shares its web unit and web view manager with the stories data
 * handler, and attaches a stories listener to the manager. clear and the orientation lock are
 * forwarded to the unit and container, and skipped while those are unset.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.tblweb.TBLWebViewManager;

public final class StoriesClassicView extends FrameLayout implements ClassicWidget {
    public TBLClassicUnit classicUnit;
    public StoriesContainer orientationController;
    public TBLWebViewManager webViewManager;
    public StoriesDataHandler storiesHandler;
    /** Sends the carousel's click events to the recommendations web unit. */
    public final StoriesEventSender eventSender = new StoriesEventSender();

    public StoriesClassicView(Context context) {
        super(context);
    }

    @Override
    public final void clear() {
        if (this.classicUnit != null) {
            this.classicUnit.clear();
        }
    }

    public final StoriesListener getTBLStoriesListener() {
        return null;
    }

    public final void setOrientationLock(final boolean lockOrientation) {
        if (this.orientationController != null) {
            this.orientationController.setOrientationLock(lockOrientation);
        }
    }

    public final void setupClassicUnit(final TBLClassicUnit classicUnit) {
        this.classicUnit = classicUnit;
        // A fresh map with one entry set to "true"; it reaches the unit only when the unit is
        // non-null.
        final ExtraPropertiesMap extraPropertiesMap = new ExtraPropertiesMap(13, (byte) 0);
        extraPropertiesMap.put(ConfigKeys.get(28), "true");
        if (this.classicUnit != null) {
            this.classicUnit.setUnitExtraProperties(extraPropertiesMap);
        }
        try {
            // storiesHandler must be set before this runs: a null handler or unit throws here, the
            // catch logs it, and no listener is installed.
            final StoriesDataHandler storiesHandler = this.storiesHandler;
            final TBLClassicUnit classicUnit2 = this.classicUnit;
            final StoriesWebUnitState holder = storiesHandler.webUnitState;
            // With a null web unit the shared state keeps its previous manager, and the next
            // line's getWebViewManager call throws into the catch.
            if ((holder.webUnit = classicUnit2.getTBLWebUnit()) != null) {
                holder.webViewManager = holder.webUnit.getWebViewManager();
            }
            if ((this.webViewManager = this.classicUnit.getTBLWebUnit().getWebViewManager()) != null) {
                this.webViewManager.setStoriesInternalListener(new MultiRoleHolder(this, 24));
            }
        } catch (final Exception ex) {
            AppLog.error("yj7", "Error setting up StoriesInternalListener. Msg: " + ex.getMessage());
        }
    }

    public final TBLClassicUnit getClassicUnit() {
        return this.classicUnit;
    }

    public final StoriesDataHandler getStoriesDataHandler() {
        return this.storiesHandler;
    }
}
