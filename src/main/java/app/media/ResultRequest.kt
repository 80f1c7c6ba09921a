/*
 * Wraps an ActivityResultLauncher registered at construction and lets each launch supply its own
 * result callback. When a result arrives, the constructor's resultCallback runs first, then the
 * callback stored by the latest launch call. Registration happens in a property initializer, so
 * instances must be created while the caller still allows registering.
 */
package app.media

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class ResultRequest<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>,
    resultCallback: ((O) -> Unit)?
) {
    companion object {
        /**
         * Uses StartActivityForResult, so the input is an Intent and the output an ActivityResult.
         */
        fun create(caller: ActivityResultCaller) =
            createWithContract(caller, ActivityResultContracts.StartActivityForResult())

        fun <I, O> createWithContract(caller: ActivityResultCaller, contract: ActivityResultContract<I, O>): ResultRequest<I, O> =
            createWithCallback(caller, contract, null)

        fun <I, O> createWithCallback(
            caller: ActivityResultCaller,
            contract: ActivityResultContract<I, O>,
            callback: ((O) -> Unit)?
        ): ResultRequest<I, O> = ResultRequest(caller, contract, callback)

        private fun <I, O> onResult(callback: ((O) -> Unit)?, resultRequest: ResultRequest<I, O>, result: O) {
            callback?.invoke(result)
            resultRequest.dispatchResult(result)
        }
    }

    // Callback passed to the latest launch() call
    private var callback: ((O) -> Unit)? = null

    private var launcher: ActivityResultLauncher<I>? = caller.registerForActivityResult(contract) { result ->
        onResult(resultCallback, this, result)
    }

    private fun dispatchResult(result: O) {
        callback?.invoke(result)
    }

    fun launch(input: I, callback: ((O) -> Unit)?) {
        // Overwrites the earlier callback, so if two launches are pending, both results go to the
        // later callback.
        this.callback = callback
        launcher?.launch(input)
    }
}
