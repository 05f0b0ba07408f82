package evdarix.milibrisreader;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marks a Java type that Kotlin sees as one of its read-only collection types; it is Kotlin's own
 * marker.
 */
public interface MappedMarker extends KMappedMarker {
}
