package fr.fentefen.lefigarov3.data.model;

/**
 * A media of a splash screen ad campaign: where it is downloaded from, the file it is saved to,
 * its kind, checksum and focus point, and whether it is downloaded.
 */
public class AdSplashscreenItem {

    /**
     * Kinds of media a campaign may show.
     */
    public enum AD_TYPE {
        IMAGE("image"),
        VIDEO("video");

        private final String type;

        AD_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private final String url;
    private final String resourceName;
    private final String adType;
    private final String md5;
    private final FocusPoint focusPoint;
    private boolean downloaded;

    public AdSplashscreenItem(String url, String resourceName, String adType, String md5, FocusPoint focusPoint, boolean downloaded) {
        this.url = url;
        this.resourceName = resourceName;
        this.adType = adType;
        this.md5 = md5;
        this.focusPoint = focusPoint;
        this.downloaded = downloaded;
    }

    public String getUrl() {
        return url;
    }

    /** Name of the downloaded file. */
    public String getResourceName() {
        return resourceName;
    }

    public String getAdType() {
        return adType;
    }

    public String getMd5() {
        return md5;
    }

    public FocusPoint getFocusPoint() {
        return focusPoint;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** The media is of a kind the splash can show. */
    public boolean isValidType() {
        for (AD_TYPE type : AD_TYPE.values()) {
            if (type.getType().equals(adType)) {
                return true;
            }
        }
        return false;
    }

    /** The media can be shown: a known kind, already downloaded. */
    public boolean isValid() {
        return downloaded && isValidType();
    }
}
