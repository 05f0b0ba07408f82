package evdarix.milibrisreader;

import android.view.View;

/**
 * Click listener chosen by action code; the codes and what each does are those of
 * {@link ClickDispatcher3}, which handles the click.
 */
public final class MatchClickListener implements View.OnClickListener {
    private final ClickDispatcher3 dispatcher;

    public MatchClickListener(int action, Object target, Object payload) {
        this.dispatcher = new ClickDispatcher3(action, target, payload);
    }

    @Override
    public void onClick(View view) {
        dispatcher.onClick(view);
    }
}
