package com.valnozo.appconsentlibrary.model;

/**
 * A purpose's name and description in one language, as the notice gives them.
 */
public class PurposeLanguage {

    public String code;
    public String name;
    public String description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
