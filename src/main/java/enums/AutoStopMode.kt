/*
 * NONE is the only constant, so no other mode can be stored.
 */
package enums

/**
 * The mode the cast state keeps for the current cast; it is put back to NONE when a cast ends or
 * its media is dropped.
 */
enum class AutoStopMode {
    NONE
}
