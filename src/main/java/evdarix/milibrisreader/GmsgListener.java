package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * Handles one message an ad creative sends to the app, with its parameters.
 */
public interface GmsgListener {
    void handle(HashMap parameters);
}
