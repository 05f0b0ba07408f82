package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.ui.fragments.HPFragment;

/**
 * Click on a push card of the home page: subscribes to the notifications of its event.
 */
public final class EventSubscribeListener implements View.OnClickListener {
    public final HPFragment fragment;
    public final String eventId;

    public EventSubscribeListener(HPFragment fragment, String eventId) {
        this.fragment = fragment;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View view) {
        HPFragment.onEventSubscribeClick(fragment, eventId, view);
    }
}
