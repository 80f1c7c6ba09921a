/*
 * A plain holder filled from the server's JSON. Head.msg defaults to an empty string, so a Head
 * can be built from a code alone.
 */
package com.fenvaro.promotion.statistics.api

/**
 * The statistics server's answer, `{"head": {"code": 200, "msg": "ok"}}`: a head code of 200 means
 * the events were taken. Read by [com.fenvaro.promotion.statistics.json.JsonAdapterFactory].
 */
class EventResult(val head: Head) {
    class Head(val code: Int, val msg: String = "")
}
