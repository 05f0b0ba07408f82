package fr.fenbelix.pleiads;

import fr.fentefen.lefigarov3.CommonsBase;

/**
 * Shared state of the pleiads screens; they read the app-wide values, such as the configuration.
 */
public class PleiadsCommons extends CommonsBase {
}
