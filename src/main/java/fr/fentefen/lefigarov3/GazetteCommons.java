package fr.fentefen.lefigarov3;

/**
 * Shared state of the gazette screens; they read the app-wide values, such as the tablet flag.
 */
public class GazetteCommons extends CommonsBase {
}
