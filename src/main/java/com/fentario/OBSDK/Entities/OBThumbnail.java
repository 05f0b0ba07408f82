package com.fentario.OBSDK.Entities;

import org.json.JSONObject;

/**
 * Image of a recommendation: its address and size, as the recommendation's JSON gives them.
 */
public class OBThumbnail {
    private final String url;
    private final int width;
    private final int height;

    public OBThumbnail(JSONObject json) {
        this.url = json.optString("url", null);
        this.width = json.optInt("width");
        this.height = json.optInt("height");
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
