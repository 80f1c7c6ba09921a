package com.fenvaro.basscutter.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import musicplayer.bass.equalizer.R

abstract class CutterProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    protected var mProgress = 0
    protected var mListener: OnProgressChangedListener? = null
    private var initialized: Boolean
    protected var mPressed = false

    protected var animator: ValueAnimator? = null

    protected var mMax = 100

    /**
     * Gets/sets current max progress of the view.
     */
    var max: Int
        get() = mMax
        set(value) {
            mMax = value
            // Progress is lowered first, so setting progress to max sees no change and notifies only
            // while the view is still initialized.
            if (mProgress > max) {
                mProgress = max
                progress = max
            } else {
                invalidate()
            }
        }


    init {
        readAttributes(context, attrs)
        initialized = true
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CutterProgressView)
            mProgress = a.getInteger(R.styleable.CutterProgressView_cutterProgress, 0)
            mMax = a.getInteger(R.styleable.CutterProgressView_cutterMax, 100)
            a.recycle()
        }
        // This applies even without attributes, keeping progress at or below max.
        mProgress = mProgress.coerceAtMost(mMax)
    }

    protected fun isInitialized(): Boolean {
        return initialized
    }

    protected fun setInit(init: Boolean) {
        initialized = init
    }

    /**
     * Currently set progress to the view.
     */
    var progress: Int
        get() = mProgress
        set(value) {
            updateProgress(value, false)
            invalidate()
        }

    /**
     * Update view's progress to a given value.
     *
     * @param progress Current progress of the view.
     * @param fromUser Represents whether this was triggered by a user action.
     */
    protected open fun updateProgress(progress: Int, fromUser: Boolean) {
        // While the user is dragging, programmatic updates are dropped so they cannot pull the
        // thumb away from the finger.
        if (mPressed && !fromUser) {
            return
        }
        // Clamps to 0..max. With max 100, 150 becomes 100 and -5 becomes 0.
        val actualProgress = progress.coerceAtLeast(0).coerceAtMost(max)
        // The first update after construction notifies the listener even when the value is
        // unchanged. Later updates notify only on a change.
        if (mProgress != actualProgress || isInitialized()) {
            initialized = false
            mProgress = actualProgress
            mListener?.onProgressChanged(this, mProgress, fromUser)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // end() jumps the animation to its final value so no updates run after detach.
        animator?.run {
            if (isRunning) {
                end()
            }
        }
    }


    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        mListener = listener
    }

    interface OnProgressChangedListener {
        fun onProgressChanged(seekBar: CutterProgressView, progress: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: CutterProgressView)
        fun onStopTrackingTouch(seekBar: CutterProgressView)
    }
}
