/*
 * Empty abstract subclass of ChainMid, visible only in this package.
 */
package app.io2;

abstract class ChainLeaf extends ChainMid {

}
