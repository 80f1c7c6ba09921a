package ads;

/**
 * Marker interface for ad holders.
 */
public interface AdMarker extends Resettable {}
