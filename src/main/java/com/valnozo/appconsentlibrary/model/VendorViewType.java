/*
 * Enumerates vendor view kinds, each with an int id; valueOf(int) maps 0 and 1 back to their
 * constants and any other id to UNDEFINED, whose id is 2.
 */
package com.valnozo.appconsentlibrary.model;

public enum VendorViewType
{
    VENDOR(0), PURPOSE_HEADER(1), UNDEFINED(2);

    public final int id;

    VendorViewType(int id)
    {
        this.id = id;
    }

    public static VendorViewType valueOf(int id)
    {
        switch (id)
        {
            case 0:
                return VENDOR;
            case 1:
                return PURPOSE_HEADER;
        }
        return UNDEFINED;
    }

    public int getId()
    {
        return id;
    }
}
