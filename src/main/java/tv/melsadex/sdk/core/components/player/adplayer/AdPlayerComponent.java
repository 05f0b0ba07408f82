package tv.melsadex.sdk.core.components.player.adplayer;

import tv.melsadex.sdk.utils.webview.CleanWebView;

/** The ad player part of an in-read ad: the web view its scripts run in (g, null until set up). */
public class AdPlayerComponent {
    public CleanWebView g;
}
