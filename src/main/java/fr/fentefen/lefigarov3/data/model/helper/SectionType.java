package fr.fentefen.lefigarov3.data.model.helper;

/**
 * Kinds of home sections the section list builds itself, by the type string of the section.
 */
public enum SectionType {
    NEWS,
    FLASH,
    WEATHER,
    ELECTIONS,
    GAME,
    GAME_APP
}
