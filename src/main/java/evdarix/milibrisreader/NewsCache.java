/*
 * Holds app-wide static data used through the class rather than through instances. The static
 * block builds fixed lookup tables once, and the mutable maps, list and nullable references are
 * left for other code to fill and read. The sport map turns a displayed sport label into a
 * percent-encoded query value, and the type list keeps a fixed set of three-letter codes.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.AISearchInput;
import fr.fentefen.lefigarov3.data.model.DynamicWidgetsSave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewsCache extends AppConstants {
    public static final List actuTypes;
    public static AISearchInput searchInput;
    public static final Map sportMap;
    public static final int[] titleIds;
    /**
     * Unlike the final maps below, this reference can be swapped for a new map at runtime.
     */
    public static HashMap cacheMap = new HashMap();
    public static final HashMap tokenMap = new HashMap();
    public static final HashMap paramMap = new HashMap();
    public static DynamicWidgetsSave widgetsSave = null;
    public static final HashMap stateMap = new HashMap();
    public static final ArrayList historyList = new ArrayList();

    static {
        ExtraPropertiesMap extraPropertiesMap = new ExtraPropertiesMap(5, (byte) 0);
        extraPropertiesMap.put("Athl\u00e9tisme", "Athl\u00e9tisme");
        extraPropertiesMap.put("Autres sports", "Omnisports");
        extraPropertiesMap.put("Basket", "Basket");
        extraPropertiesMap.put("Boxe", "Boxe");
        extraPropertiesMap.put("Cyclisme", "Cyclisme");
        extraPropertiesMap.put("Equitation", "Equitation");
        extraPropertiesMap.put("Escrime", "Escrime");
        extraPropertiesMap.put("Football", "Football");
        // Values are percent-encoded for use in a URL, so a space becomes %20; for example,
        // "Formule 1" gives "Formule%201".
        extraPropertiesMap.put("Formule 1", "Formule%201");
        extraPropertiesMap.put("Freezone", "Free%20zone");
        extraPropertiesMap.put("Handball", "Handball");
        extraPropertiesMap.put("Handisport", "Handisport");
        extraPropertiesMap.put("Jeux olympiques", "Jeux%20olympiques");
        extraPropertiesMap.put("Judo", "Judo");
        extraPropertiesMap.put("Moto", "Moto");
        extraPropertiesMap.put("Rallye", "Rallye");
        extraPropertiesMap.put("Rugby", "Rugby");
        // The key uses the typographic apostrophe U+2019, while the value encodes a plain
        // apostrophe as %27, so a lookup needs the exact typographic label.
        extraPropertiesMap.put("Sports d\u2019hiver", "Sports%20d%27hiver");
        extraPropertiesMap.put("Tennis", "Tennis");
        extraPropertiesMap.put("Voile", "Voile");
        extraPropertiesMap.put("Volley", "Volley");
        // The unmodifiable view makes any put on sportMap throw UnsupportedOperationException.
        sportMap = Collections.unmodifiableMap(extraPropertiesMap);
        TypeCodeList typeList = new TypeCodeList();
        typeList.add("ART");
        typeList.add("BIO");
        typeList.add("DIM");
        typeList.add("FIL");
        typeList.add("LIV");
        typeList.add("QCM");
        typeList.add("THM");
        typeList.add("VID");
        typeList.add("FIC");
        typeList.add("QER");
        typeList.add("RE7");
        typeList.add("DEF");
        typeList.add("LNK");
        typeList.add("BLO");
        actuTypes = Collections.unmodifiableList(typeList);
        // Keeps the three view ids in order, from the first title slot to the third.
        titleIds = new int[]{fr.fentefen.lefigarov3.R.id.title_1, fr.fentefen.lefigarov3.R.id.title_2,
                fr.fentefen.lefigarov3.R.id.title_3};
        new ArrayList(Arrays.asList("STY"));
    }
}
