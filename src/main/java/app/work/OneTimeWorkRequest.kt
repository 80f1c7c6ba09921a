/*
 * Builds single-run work requests: the Builder sets an overwriting input merger on its work spec
 * when created, and buildInternal checks the spec before wrapping the builder's id, spec and tags.
 */
package app.work

import androidx.work.ListenableWorker
import androidx.work.OverwritingInputMerger

class OneTimeWorkRequest(builder: Builder) : BaseWorkRequest(builder.id(),
  builder.workSpec(), builder.tags()) {
  class Builder(workerClass: Class<out ListenableWorker>) :
      BaseWorkRequest.Builder<Builder, OneTimeWorkRequest?>(workerClass) {
    override fun thisObject(): Builder {
      return this
    }

    override fun buildInternal(): OneTimeWorkRequest {
      // Throws IllegalArgumentException when backoff criteria are combined with a device-idle
      // constraint.
      require(!(isBackoffCriteriaSet() && workSpec().constraints.requiresDeviceIdle())) {
        "Cannot set backoff criteria on an idle mode job"
      }
      return OneTimeWorkRequest(this)
    }

    init {
      workSpec().inputMergerClassName = OverwritingInputMerger::class.java.name
    }
  }

  companion object {
    @JvmStatic
    fun create(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest {
      return Builder(workerClass).build() as OneTimeWorkRequest
    }
  }
}
