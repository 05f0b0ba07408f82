/*
 * Serves widget collection views by building a new WidgetListFactory from this service and the
 * incoming intent on each request; idSequence is a public shared atomic counter that starts at
 * zero.
 */
package fr.fentefen.lefigarov3.data.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.util.concurrent.atomic.AtomicLong;

import evdarix.milibrisreader.WidgetListFactory;

public class WidgetService extends RemoteViewsService {
    public static final AtomicLong idSequence = new AtomicLong();

    @Override
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetListFactory(this, intent);
    }
}
