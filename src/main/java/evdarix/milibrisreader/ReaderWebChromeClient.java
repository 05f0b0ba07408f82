package evdarix.milibrisreader;

import android.webkit.WebChromeClient;

/** Chrome client of the recommendation web view: the platform's default handling of page UI. */
public final class ReaderWebChromeClient extends WebChromeClient {
}
