/*
 * Abstract raw Collection that also implements ai.a_2 and declares nothing itself.
 */
package app.collection2;

import java.util.Collection;

public abstract class BaseCollection implements Collection, ai.a_2 {
}
