/*
 * Holds a tracked event whose identity is eventId alone. Equals and hashCode ignore eventName and
 * the mutable userId, and the javaClass check keeps subclass instances from equalling an Event.
 */
package tracking

class Event(
    val eventId: Long,
    val eventName: String,
    var userId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false

        return eventId == (other as Event).eventId
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }

    override fun toString(): String {
        return "Event(eventId=$eventId, eventName=$eventName, userId=$userId)"
    }
}
