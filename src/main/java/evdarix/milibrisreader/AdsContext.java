package evdarix.milibrisreader;

import java.util.Map;
import java.util.function.Consumer;

/** Hands the unified SDK's answer (targeting, or null) to the pending bidding load. */
public final class AdsContext implements Consumer<Map<String, String>> {
    public final AccountPage page;

    public AdsContext(AccountPage page) {
        this.page = page;
    }

    @Override
    public void accept(Map<String, String> targeting) {
        page.handler.post(() -> page.onUnifiedResult(targeting));
    }
}
