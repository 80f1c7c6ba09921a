/*
 * Lets a plain function act as a LiveData Observer and forwards each value to it.
 */
package com.fenvaro.videoplayer

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
