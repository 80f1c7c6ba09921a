/*
 * Combines the raw List interface with CollectionMarker and declares no members of its own.
 */
package app.collection;

import java.util.List;
import markers.CollectionMarker;

public interface ExtendedList extends List, CollectionMarker {
}
