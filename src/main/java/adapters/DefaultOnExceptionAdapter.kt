/*
 * Wraps a Moshi adapter so that a value of one registered class decodes to a fixed fallback
 * instead of throwing. The factory matches the exact requested type and wraps the next adapter in
 * the chain, while reading goes through a peeked copy so the real reader can be advanced by one
 * value.
 */
package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DefaultOnExceptionAdapter(
    private val delegate: JsonAdapter<Any?>,
    private val fallbackValue: Any?
) : JsonAdapter<Any?>() {

  override fun fromJson(reader: JsonReader): Any? {
    // The delegate reads from a peeked copy, so a failure partway through leaves the real reader
    // at the start of the value.
    val peekedReader = reader.peekJson()
    return try {
      val delegateValue = delegate.fromJson(peekedReader)
      // On success the real reader is moved past the same value the copy just consumed.
      reader.skipValue()
      delegateValue
    } catch (e: Exception) {
      // Step past the unreadable value so the enclosing reader stays aligned
      reader.skipValue()
      fallbackValue
    } finally {
      peekedReader.close()
    }
  }

  override fun toJson(writer: JsonWriter, value: Any?) {
    delegate.toJson(writer, value)
  }

  companion object {
    fun createFactory(type: Class<*>, fallbackValue: Any?): JsonAdapter.Factory {
      return DelegatingFactory(type, fallbackValue)
    }

    private class DelegatingFactory(
        private val type: Class<*>,
        private val fallbackValue: Any?
    ) : JsonAdapter.Factory {

      override fun create(requestedType: Type, annotations: Set<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory, and nextAdapter skips this factory so
        // the delegate is not another wrapper.
        if (type != requestedType) return null
        val delegate: JsonAdapter<Any?> = moshi.nextAdapter(this, this.type, annotations)
        return DefaultOnExceptionAdapter(delegate, fallbackValue)
      }
    }
  }
}
