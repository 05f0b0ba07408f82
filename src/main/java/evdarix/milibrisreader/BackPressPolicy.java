/*
 * Three named back-press choices: ALLOW, PREVENT_WHEN_EMPTY and PREVENT.
 */
package evdarix.milibrisreader;

public enum BackPressPolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT;

    BackPressPolicy() {
    }

}
