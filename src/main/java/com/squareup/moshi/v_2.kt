@file:JvmName("v_2")

package com.squareup.moshi

import java.lang.reflect.Type

/** Return [Type] as raw class */
internal fun Type.a(): Class<*> = Types.getRawType(this)
