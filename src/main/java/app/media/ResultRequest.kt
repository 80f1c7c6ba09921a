package app.media

/**
 * Wraps a registered launcher so each launch can supply its own result callback alongside a fixed
 * one given at construction.
 */
class ResultRequest<I, O>(
    caller: androidx.activity.result.b_2,
    contract: f.a_2<I, O>,
    resultCallback: ((O) -> Unit)?
) {
    companion object {
        fun create(caller: androidx.activity.result.b_2) =
            createWithContract(caller, f.e_2())

        fun <I, O> createWithContract(caller: androidx.activity.result.b_2, contract: f.a_2<I, O>): ResultRequest<I, O> =
            createWithCallback(caller, contract, null)

        fun <I, O> createWithCallback(
            caller: androidx.activity.result.b_2,
            contract: f.a_2<I, O>,
            callback: ((O) -> Unit)?
        ): ResultRequest<I, O> = ResultRequest(caller, contract, callback)

        /**
         * The construction-time callback runs first, then the callback from the latest launch().
         */
        private fun <I, O> onResult(callback: ((O) -> Unit)?, resultRequest: ResultRequest<I, O>, result: O) {
            callback?.invoke(result)
            resultRequest.dispatchResult(result)
        }
    }

    // Callback passed to the latest launch() call
    private var callback: ((O) -> Unit)? = null

    /**
     * Registration happens during construction, so the caller's registration rules apply to when a
     * ResultRequest may be created.
     */
    private var launcher: androidx.activity.result.c_2<I>? = caller.P0(contract) { result ->
        onResult(resultCallback, this, result)
    }

    private fun dispatchResult(result: O) {
        callback?.invoke(result)
    }

    fun launch(input: I, callback: ((O) -> Unit)?) {
        // Each launch replaces the previous callback, so an earlier pending launch reports to the
        // newest callback.
        this.callback = callback
        launcher?.a(input)
    }
}
