package com.fentario.OBSDK.FetchRecommendations;

/**
 * A request for the recommendations of one widget on one page.
 */
public class OBRequest {
    private String url;
    private String widgetId;
    private int widgetIndex;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    /** Position of the widget among the widgets of the same page, from 0. */
    public int getWidgetIndex() {
        return widgetIndex;
    }

    public void setWidgetIndex(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }
}
