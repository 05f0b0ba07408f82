package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The chrome client of a video web view: shows no grey poster before the video starts. */
public final class VideoAwareWebChromeClient extends WebChromeClient {
    public final WebView webView;
    public final int kind;

    public VideoAwareWebChromeClient(WebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap poster = super.getDefaultVideoPoster();
        return poster != null ? poster : Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }
}
