package tv.melsadex.sdk.internal;

/**
 * A request for the recommendations of one widget: the widget id and index, the article url and
 * the optional external and publisher impression ids.
 */
public class WidgetRequest {
    public String widgetId;
    public int widgetIndex;
    public String url;
    public String externalId;
    public String obPubImp;
}
