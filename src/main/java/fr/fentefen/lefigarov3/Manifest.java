/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package fr.fentefen.lefigarov3;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "fr.fentefen.lefigarov3.permission.C2D_MESSAGE";
    }
}
