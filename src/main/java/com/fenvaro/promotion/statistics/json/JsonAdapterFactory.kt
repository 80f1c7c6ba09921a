/*
 * Registers hand-read Moshi adapters for EventResult and its Head and returns null for every other
 * type, so Moshi moves on to its next factory. EventResultAdapter reads the outer object and
 * passes the head value to HeadAdapter. Both walk their object with selectName against a fixed
 * list of names and throw JsonDataException when a required field never arrives.
 */
package com.fenvaro.promotion.statistics.json

import com.fenvaro.promotion.statistics.api.EventResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The statistics module's Moshi adapters: the server's [EventResult] answer, read by hand since
 * the build runs no Moshi code generator. Unknown names are skipped; a head code may come as a
 * number or a numeric string. Every other type falls through to Moshi's own adapters.
 */
class JsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A qualifier annotation asks for a different encoding, so such requests are declined.
        if (annotations.isNotEmpty()) return null
        return when (type) {
            // nullSafe turns a JSON null into a null result and writes null for a null value, so
            // the inner adapters only ever handle objects.
            EventResult::class.java -> EventResultAdapter.nullSafe()
            EventResult.Head::class.java -> HeadAdapter.nullSafe()
            else -> null
        }
    }

    private object EventResultAdapter : JsonAdapter<EventResult>() {
        private val names = JsonReader.Options.of("head")

        override fun fromJson(reader: JsonReader): EventResult {
            var head: EventResult.Head? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName gives the index in names, or -1 for any other name; a repeated head
                // keeps the last one read.
                when (reader.selectName(names)) {
                    0 -> head = HeadAdapter.nullSafe().fromJson(reader)
                    else -> { reader.skipName(); reader.skipValue() }
                }
            }
            reader.endObject()
            // An explicit "head": null also ends here, because the null-safe read returns null.
            return EventResult(head ?: throw JsonDataException("Required value 'head' missing at ${reader.path}"))
        }

        override fun toJson(writer: JsonWriter, value: EventResult?) {
            writer.beginObject().name("head")
            HeadAdapter.nullSafe().toJson(writer, value!!.head)
            writer.endObject()
        }
    }

    private object HeadAdapter : JsonAdapter<EventResult.Head>() {
        private val names = JsonReader.Options.of("code", "msg")

        override fun fromJson(reader: JsonReader): EventResult.Head {
            var code: Int? = null
            // msg defaults to an empty string, so a missing msg and a null msg both read as "":
            // for example, {"code":"200","msg":null} gives code 200 and msg "".
            var msg = ""
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(names)) {
                    // nextInt also reads a string that holds an int.
                    0 -> code = reader.nextInt()
                    1 -> msg = if (reader.peek() == JsonReader.Token.NULL) { reader.nextNull<Any>(); "" } else reader.nextString()
                    else -> { reader.skipName(); reader.skipValue() }
                }
            }
            reader.endObject()
            return EventResult.Head(code ?: throw JsonDataException("Required value 'code' missing at ${reader.path}"), msg)
        }

        override fun toJson(writer: JsonWriter, value: EventResult.Head?) {
            // code is always written as a JSON number, even when it was read from a string.
            writer.beginObject().name("code").value(value!!.code.toLong()).name("msg").value(value.msg).endObject()
        }
    }
}
