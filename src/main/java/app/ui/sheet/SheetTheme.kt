/*
 * Sets up the Material 3 theme for sheet content and, outside layout previews, makes the hosting
 * window's system bars transparent. EdgeToEdgeSheet runs the bar update in a SideEffect after each
 * successful composition. It then hands off to themedSurface, which picks the color scheme,
 * applies the shared typography and installs a custom ripple configuration around the content. The
 * bar appearance flags default to light whenever the theme is not dark.
 */
package app.ui.sheet

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val darkScheme = darkColorScheme(
    primary = SurfaceHigh,
    secondary = SecondaryDark,
    tertiary = TertiaryDark
)

private val lightScheme = lightColorScheme(
    primary = PrimaryLight,
    secondary = SecondaryLight,
    tertiary = TertiaryLight
)

@Composable
fun EdgeToEdgeSheet(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    lightStatusBars: Boolean = !darkTheme,
    lightNavigationBars: Boolean = !darkTheme,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Edit mode has no real Activity window, so the bar update is skipped there.
    if (!view.isInEditMode) {
        SideEffect {
            updateSystemBars(view, lightStatusBars, lightNavigationBars)
        }
    }
    themedSurface(darkTheme, dynamicColor, content)
}

// Makes the system bars transparent and sets their icon appearance
private fun updateSystemBars(view: View, lightStatusBars: Boolean, lightNavigationBars: Boolean) {
    // Requires the view's context to be the Activity itself, otherwise this cast throws.
    val activity = view.context as Activity
    val transparent = Color.Transparent
    activity.window.statusBarColor = transparent.toArgb()
    activity.window.navigationBarColor = transparent.toArgb()
    // On API 29 and later, turning off contrast enforcement stops the system from drawing a scrim,
    // so the bars stay fully transparent.
    if (Build.VERSION.SDK_INT >= 29) {
        activity.window.setNavigationBarContrastEnforced(false)
        activity.window.setStatusBarContrastEnforced(false)
    }
    val insetsController = WindowCompat.getInsetsController(activity.window, view)
    // True asks for dark icons suited to a light bar background; the navigation bar follows its
    // own flag below.
    insetsController.isAppearanceLightStatusBars = lightStatusBars
    WindowCompat.getInsetsController(activity.window, view).isAppearanceLightNavigationBars = lightNavigationBars
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun themedSurface(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Dynamic colors need Android 12 or later
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
        val context = LocalContext.current
        if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
    } else {
        // Without dynamic color, or below API 31, the static dark or light schemes defined above
        // are used.
        if (darkTheme) darkScheme else lightScheme
    }
    MaterialTheme(
        colorScheme = colorScheme,
        typography = SheetTypography
    ) {
        // SheetRipple replaces the default ripple configuration for everything drawn inside
        // content.
        CompositionLocalProvider(LocalRippleConfiguration provides SheetRipple) {
            content()
        }
    }
}
