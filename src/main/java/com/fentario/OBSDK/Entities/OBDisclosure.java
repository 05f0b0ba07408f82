package com.fentario.OBSDK.Entities;

import org.json.JSONObject;

/**
 * Disclosure of a paid recommendation: the icon to show next to it and the page it opens.
 */
public class OBDisclosure {
    private final String iconUrl;
    private final String clickUrl;

    public OBDisclosure(JSONObject json) {
        this.iconUrl = json.optString("icon", null);
        this.clickUrl = json.optString("url", null);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
