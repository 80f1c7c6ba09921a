/*
 * A StateFlow keeps its last value, so a screen that starts collecting after setFinish(true) still
 * sees true. Setting the value it already holds emits nothing new.
 */
package shared

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Kept in the application's view-model store, so every theme screen shares it: setFinish(true)
 * closes all the screens that collect finishEvent once a theme is applied.
 */
class SharedViewModel : ViewModel() {
    private val mutableFinishEvent = MutableStateFlow(false)
    val finishEvent: StateFlow<Boolean> = mutableFinishEvent

    fun setFinish(finish: Boolean) {
        mutableFinishEvent.value = finish
    }
}
