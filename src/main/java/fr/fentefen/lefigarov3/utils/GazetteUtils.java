package fr.fentefen.lefigarov3.utils;

/**
 * Helpers of the gazette screens: the app's image and screen helpers.
 */
public class GazetteUtils extends UtilsBase {
}
