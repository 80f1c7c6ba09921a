/*
 * Parsed like TransportState: a trimmed, case-sensitive name match, with null or unmatched text
 * giving OTHER.
 */
package enums

/**
 * A renderer's AVTransport CurrentTransportStatus, as GetTransportInfo reports it.
 */
enum class TransportStatus {
    OK,
    ERROR_OCCURRED,

    /** A vendor-defined status, or none at all. */
    OTHER;

    companion object {
        fun parse(value: String?): TransportStatus {
            val name = value?.trim() ?: return OTHER
            return entries.firstOrNull { it != OTHER && it.name == name } ?: OTHER
        }
    }
}
