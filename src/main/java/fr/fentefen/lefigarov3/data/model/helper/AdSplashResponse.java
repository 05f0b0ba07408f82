package fr.fentefen.lefigarov3.data.model.helper;

import java.util.List;

import fr.fentefen.lefigarov3.data.model.FocusPoint;

/**
 * Answer of the splash screen ads service: the campaigns served, each with its dates (epoch
 * seconds) and its media.
 */
public class AdSplashResponse {

    private List<Campaign> data;

    public List<Campaign> getData() {
        return data;
    }

    /** One campaign: id, name, first and last day shown, and its media. */
    public static class Campaign {
        private long id;
        private String name;
        private long startDate;
        private long endDate;
        private List<Asset> assets;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public List<Asset> getAssets() {
            return assets;
        }
    }

    /** One medium of a campaign: its address, kind ("image" or "video"), checksum and focus point. */
    public static class Asset {
        private String url;
        private String type;
        private String md5;
        private FocusPoint focusPoint;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }

        public String getMd5() {
            return md5;
        }

        public FocusPoint getFocusPoint() {
            return focusPoint;
        }
    }
}
