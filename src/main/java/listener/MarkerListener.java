/*
 * Declares no methods, so implementing it adds no behaviour at all.
 */
package listener;

public interface MarkerListener {
}
