/*
 * Takes a list of devices and returns the filtered list.
 */
package net.jaltavia.upnp;

import java.util.List;

public interface ListFilter {
    List filter(List devices);
}
