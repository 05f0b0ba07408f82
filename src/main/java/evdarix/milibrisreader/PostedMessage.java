package evdarix.milibrisreader;

import androidx.webkit.WebMessageCompat;

/**
 * A message a page posted to the app through a web message listener.
 */
public class PostedMessage extends WebMessageCompat {
    public PostedMessage(String data) {
        super(data);
    }
}
