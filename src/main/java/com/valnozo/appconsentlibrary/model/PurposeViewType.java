package com.valnozo.appconsentlibrary.model;

public enum PurposeViewType {
    PURPOSE(0),
    PURPOSE_FROM_NOTICE(1),
    LABEL(2),
    HEADER(3),
    FOOTER(5),
    SAVE(6),
    BANNER(7),
    BANNER_GEOLOC(8),
    UNDEFINED(4);

    public final int id;

    PurposeViewType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids are not in declaration order: UNDEFINED is 4 and FOOTER is 5. An unknown id maps to
     * UNDEFINED, just as 4 does.
     */
    public static PurposeViewType valueOf(int id) {
        switch (id) {
            case 0:
                return PURPOSE;
            case 1:
                return PURPOSE_FROM_NOTICE;
            case 2:
                return LABEL;
            case 3:
                return HEADER;
            case 5:
                return FOOTER;
            case 6:
                return SAVE;
            case 7:
                return BANNER;
            case 8:
                return BANNER_GEOLOC;
            default:
            case 4:
                return UNDEFINED;
        }
    }
}
