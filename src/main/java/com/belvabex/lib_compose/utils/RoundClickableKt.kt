/*
 * Adds a Compose modifier that clips to rounded corners and makes the element clickable with a
 * ripple.
 */
package com.belvabex.lib_compose.utils

import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both width and height wrap content.
 */
private val wrapContentLayoutParams = ViewGroup.LayoutParams(-2, -2)

/**
 * 添加支持水波纹特效的圆角框
 *
 * @param round 圆角大小
 * [RoundedCornerShape]
 * @param onClick 点击事件的监听
 */
fun Modifier.roundClickable(
    round: Dp = 50.dp,
    bounded: Boolean = true,
    onClick: () -> Unit
): Modifier {
    // Clipping comes before clickable, so the touch area and the ripple follow the rounded shape.
    // With a null interactionSource, clickable makes its own.
    return this
        .clip(RoundedCornerShape(round))
        .clickable(
            interactionSource = null,
            indication = ripple(bounded = bounded),
            onClick = onClick
        )
}
