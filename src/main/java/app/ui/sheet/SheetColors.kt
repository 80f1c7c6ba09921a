/*
 * Defines the fixed colours, text sizes and ripple that the bottom sheets draw with, as top-level
 * values shared by every sheet composable. The Dark and Light sets supply the secondary and
 * tertiary tones for each scheme.
 */
package app.ui.sheet

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

// Colours of the bottom sheets and their theme

/** The sheet's own background. */
val SheetBackground = Color(0xFF1E1E24)

/** Raised surfaces on a sheet: buttons, the primary colour of the dark scheme. */
val SurfaceHigh = Color(0xFF2C2C34)

/**
 * In the dark set, TertiaryDark is dimmer than SecondaryDark.
 */
val SecondaryDark = Color(0xFFB0B0BA)

val TertiaryDark = Color(0xFF8A8A96)

/**
 * Same value as SurfaceHigh, so the light scheme's primary matches the raised surfaces.
 */
val PrimaryLight = Color(0xFF2C2C34)

/**
 * In the light set, TertiaryLight is paler than SecondaryLight.
 */
val SecondaryLight = Color(0xFF5A5A66)

val TertiaryLight = Color(0xFF7A7A86)

/** Text sizes of the sheets. */
val SheetTypography = Typography(
    bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    bodyMedium = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    titleMedium = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
)

/** A light, soft ripple for the clickables on a sheet. */
@OptIn(ExperimentalMaterial3Api::class)
val SheetRipple = RippleConfiguration(
    color = Color.White,
    rippleAlpha = RippleAlpha(0.16f, 0.12f, 0.08f, 0.12f)
)
