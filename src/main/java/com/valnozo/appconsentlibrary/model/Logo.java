/*
 * Process-wide holder for two drawables, the app logo and a geolocation image, reached through a
 * lazily created static instance.
 */
package com.valnozo.appconsentlibrary.model;

import android.graphics.drawable.Drawable;

public class Logo {

    public Drawable logoDrawable;
    public Drawable geolocationDrawable;

    public static Logo instance;

    public static Logo getInstance() {
        if (instance == null) {
            instance = new Logo();
        }
        return instance;
    }

    /**
     * Only drops the static reference: the object it is called on keeps its drawables, and the
     * next getInstance builds a fresh, empty one.
     */
    public void clearInstance() {
        instance = null;
    }

    public void setAppLogoDrawable(Drawable logo) {
        this.logoDrawable = logo;
    }

    public Drawable getAppLogoDrawable() {
        return logoDrawable;
    }

    public void setGeolocationDrawable(Drawable geolocationDrawable) {
        this.geolocationDrawable = geolocationDrawable;
    }

    public Drawable getGeolocationDrawable() {
        return geolocationDrawable;
    }
}
