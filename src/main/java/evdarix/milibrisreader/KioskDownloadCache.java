package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.KioskCommons;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Kiosk settings and the times of its catalogue downloads. The credentials and date formats are
 * those of {@link KioskCommons}.
 */
public final class KioskDownloadCache {
    public static final SimpleDateFormat SERVER_DATE_FORMAT = KioskCommons.getSERVER_DATE_FORMAT();
    public static final SimpleDateFormat HP_DATE_FORMAT = KioskCommons.INSTANCE.getHP_DATE_FORMAT();
    public static final SimpleDateFormat GALA_HP_DATE_FORMAT = KioskCommons.INSTANCE.getHP_GALA_DATE_FORMAT();
    public static final SimpleDateFormat FORMATTED_DATE_FORMAT = KioskCommons.INSTANCE.getMENU_DATE_FORMAT();
    public static final SimpleDateFormat DATE_FORMAT = KioskCommons.INSTANCE.getMENU_DATE_FORMAT();
    /** The parent whose catalogue the kiosk shows when none is named. */
    public static final String DEFAULT_KEY = KioskCommons.LE_FENBELIX_PARENT_ID;
    /** Authorization sent with every kiosk request. */
    public static final String basicAuth = KioskCommons.getSOMETHING_IMPORTANT();
    public static final String pointOfSale = KioskCommons.getWS_POS();
    /** Time of the last full catalogue download, by parent id. */
    public static final HashMap<String, Long> updateTimes = new HashMap<>();
    /** Date of the oldest issue received, by parent id. */
    public static final HashMap<String, Long> oldestIssueTimes = new HashMap<>();

    private KioskDownloadCache() {
    }
}
