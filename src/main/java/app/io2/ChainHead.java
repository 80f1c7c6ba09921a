/*
 * Public abstract class adding no members to ChainRoot.
 */
package app.io2;

public abstract class ChainHead extends ChainRoot {

}
