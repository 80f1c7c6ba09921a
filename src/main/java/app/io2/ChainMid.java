/*
 * Empty package-private abstract class between ChainBase and ChainLeaf.
 */
package app.io2;

abstract class ChainMid extends ChainBase {
}
