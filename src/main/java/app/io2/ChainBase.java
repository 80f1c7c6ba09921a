/*
 * Empty abstract base with no members; ChainMid extends it.
 */
package app.io2;

abstract class ChainBase {
}
