/*
 * Wraps the adapter Moshi would pick for one raw type so that null input becomes a fixed default.
 * newFactory builds a factory that answers only for that raw type, fetches the next adapter in the
 * chain and wraps it, while writing goes straight to that adapter.
 */
package utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a JSON null as the given default value instead of null; everything else goes to the adapter
 * Moshi would otherwise use.
 */
class DefaultValueAdapter<T>(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) {
            // The null token must be consumed so the reader moves on to the next value.
            reader.nextNull<Any>()
            return defaultValue
        }
        // A delegate that itself returns null also yields the default.
        return delegate.fromJson(reader) ?: defaultValue
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        // Null values go to the delegate unchanged, so the default is never written out.
        delegate.toJson(writer, value)
    }

    companion object {
        /**
         * A factory that applies to every type whose raw class is [type], e.g. Map::class.java for
         * any Map, so a null config file body reads as the default map.
         */
        fun <T> newFactory(type: Class<T>, defaultValue: T): JsonAdapter.Factory =
            object : JsonAdapter.Factory {
                override fun create(
                    requested: Type,
                    annotations: MutableSet<out Annotation>,
                    moshi: Moshi
                ): JsonAdapter<*>? {
                    // Returning null lets Moshi ask the next factory for every other type.
                    if (Types.getRawType(requested) != type) return null
                    // nextAdapter skips this factory, so the wrapped adapter is not another
                    // DefaultValueAdapter.
                    val next: JsonAdapter<T> = moshi.nextAdapter(this, requested, annotations)
                    return DefaultValueAdapter(next, defaultValue)
                }
            }
    }
}
