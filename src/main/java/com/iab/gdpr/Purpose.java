/*
 * Enumerates five numbered consent purposes, each carrying its integer id, with a lookup from id
 * back to constant.
 */
package com.iab.gdpr;

public enum Purpose
{
    STORAGE_AND_ACCESS(1),
    PERSONALIZATION(2),
    AD_SELECTION(3),
    CONTENT_DELIVERY(4),
    MEASUREMENT(5),
    UNDEFINED(-1);

    private final int id;

    Purpose(int id)
    {
        this.id = id;
    }

    public static Purpose valueOf(int id)
    {
        switch (id)
        {
            case 1:
                return STORAGE_AND_ACCESS;
            case 2:
                return PERSONALIZATION;
            case 3:
                return AD_SELECTION;
            case 4:
                return CONTENT_DELIVERY;
            case 5:
                return MEASUREMENT;
        }
        // Any id outside 1 to 5, such as 0 or -1, falls through to UNDEFINED rather than throwing.
        return UNDEFINED;
    }

    public int getId()
    {
        return id;
    }
}
