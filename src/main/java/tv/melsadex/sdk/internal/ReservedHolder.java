/*
 * Empty class that declares no fields or methods.
 */
package tv.melsadex.sdk.internal;

public class ReservedHolder {
}
