package com.belvabex.lib_compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.reflect.KFunction0

/**
 * 底部对话框控制
 *
 */
class Sheet {
    /**
     * Backed by Compose state so composables that read isShowing recompose when show or dismiss
     * changes it.
     */
    private val visibleState = mutableStateOf(false)

    private var visibleState0: Boolean by visibleState

    /**
     * 如果对话框没有展开，则展开
     */
    fun show() {
        visibleState0 = true
    }

    /**
     * 对话框是否正在展示
     */
    val isShowing: Boolean get() = visibleState0

    /**
     * 如果对话框正在展示，则收起
     */
    fun dismiss() {
        visibleState0 = false
    }

    companion object {

        /** A sheet that shows [content] while it is showing; the content can dismiss it. */
        @Composable
        fun create(content: @Composable (dismiss: () -> Unit) -> Unit): Sheet = Content { content(it) }

        @Composable
        fun Content(content: @Composable (key1: KFunction0<Unit>) -> Unit): Sheet {
            val c = rememberSheet()
            // The content is composed only while the sheet is showing. It receives dismiss so it
            // can close itself.
            if (c.isShowing) {
                content(c::dismiss)
            }
            return c
        }

    }
}

/** A [Sheet] kept across recompositions, hidden at first. */
@Composable
fun rememberSheet(): Sheet = remember { Sheet() }
