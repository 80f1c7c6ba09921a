/*
 * Controls an Android window's status bar and navigation bar. It hides and shows the bars through
 * the AndroidX insets controller, switches full-screen and cutout layout, sets bar colors and
 * light icon appearance, and reads bar heights and visibility. The object holds no state: the hide
 * and show shortcuts delegate to hideSystemBar or showSystemBar with a behavior and an inset type
 * mask, and setStatusBar(activity) chains the color setters and then isLightStatusBar.
 * Color.TRANSPARENT (0) means "leave unchanged" throughout. Several methods assign the whole
 * systemUiVisibility value, so the last such call replaces the flags set by earlier ones.
 */
package com.fenvaro.video.systembarutils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * @Name: SystemBarUtils
 * @Description: Tools to help operate the status bar, navigation bar and full-screen, such as
 * immersive style setting, status bar and navigation bar height acquisition, transparency, etc.
 */
object SystemBarUtils {

    /**
     * 切换全屏或非全屏状态
     */
    fun changeFullScreenWindow(
        activity: FragmentActivity?,
        isFull: Boolean = false,
        statusColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT
    ) {
        // Both branches pass the colors through unchanged, and both do nothing at all below API
        // 28, including the color changes.
        if (isFull) showFullScreenWindow(activity, statusColor, navigationBarColor)
        else hideFullScreenWindow(activity, statusColor, navigationBarColor)
    }

    /**
     * 判断虚拟导航键是否显示
     */
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        // getIdentifier returns 0 when the framework has no such bool resource, so the id > 0
        // check keeps the default of false instead of looking up id 0.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = if (id > 0) {
            resources.getBoolean(id)
        } else {
            false
        }
        try {
            // 系统属性可覆盖资源配置：1 表示无导航栏，0 表示有导航栏
            @SuppressLint("PrivateApi")
            val  systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val  m = systemPropertiesClass.getMethod("get", String::class.java)
            // The property is read by reflection; "1" and "0" decide the answer outright, and any
            // other value, including an unset property, falls through to the resource value.
            val navigationBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            when (navigationBarOverride) {
                "1" -> return false
                "0" -> return true
            }
        } catch (e: Exception) {
            // A reflection failure, or a result that is not a String, falls back to the resource
            // value rather than propagating.
            return hasNavigationBar
        }
        return hasNavigationBar
    }

    /**
     * 退出全屏
     */
    fun hideFullScreenWindow(
        activity: FragmentActivity?,
        statusColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.apply {
                // Clearing FLAG_LAYOUT_NO_LIMITS undoes showFullScreenWindow, so the window is
                // laid out within the screen bounds again.
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                // Assigning the attributes back through the setter makes the window apply the
                // changed cutout mode; showFullScreenWindow follows the same order.
                window.attributes = lp

                // Because Color.TRANSPARENT is 0, passing it keeps the current color, while a
                // transparent but nonzero value such as 0x00FFFFFF is applied.
                if (statusColor != Color.TRANSPARENT) window.statusBarColor = statusColor
                if (navigationBarColor != Color.TRANSPARENT) window.navigationBarColor =
                    navigationBarColor
            }
        }
    }


    /**
     * 隐藏导航栏，状态栏显示正常
     */
    fun hideNavigationBar(activity: FragmentActivity?) {
        // With the transient behavior, a swipe reveals the navigation bar only temporarily and it
        // hides again without any call to showNavigationBar.
        hideSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.navigationBars()
        )
    }

    /**
     * 隐藏状态栏
     * @param statusBarColor 状态栏背景颜色，为0时不修改
     */
    fun hideStatusBar(window: Window, statusBarColor: Int = Color.TRANSPARENT, navigationBarColor: Int = Color.TRANSPARENT) {
        // This assignment replaces every visibility flag, so a light status bar bit set earlier,
        // for example by setStatusBar, is cleared.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    // 保持全屏布局，避免页面跳动
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    // 避免隐藏后，点击了屏幕获取焦点，系统栏又会一直显示出来
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
        // the window paints the bar backgrounds with the colors set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (statusBarColor != Color.TRANSPARENT) window.statusBarColor = statusBarColor
        if (navigationBarColor != Color.TRANSPARENT) window.navigationBarColor = navigationBarColor

        ViewCompat.getWindowInsetsController(window.decorView)?.apply {
            systemBarsBehavior
        }
    }


    /**
     * 状态栏和导航栏透明，这样可以实现显示范围撑满全屏，需要注意内容的位置不要遮挡
     * [Activity.getWindow].decorView.fitsSystemWindows = false;
     * @param statusBarColor 状态栏背景颜色，为0时不修改
     */
    fun hideStatusBarAndNavigationBar(activity: FragmentActivity?, statusBarColor: Int = Color.TRANSPARENT, navigationBarColor: Int = Color.TRANSPARENT) {
        activity?.apply {
            window.decorView.apply {
                // HIDE_NAVIGATION together with FULLSCREEN hides both bars, and the LAYOUT flags
                // keep content laid out as if both bars were absent.
                systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                            // 保持全屏布局，避免页面跳动
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            // 避免隐藏导航栏后，点击了屏幕获取焦点，导航栏又会一直显示出来
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Both translucent flags were cleared just above and only the status one is added
            // back, so the status bar ends translucent while the navigation bar color below can
            // still apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (statusBarColor != Color.TRANSPARENT) window.statusBarColor = statusBarColor
            if (navigationBarColor != Color.TRANSPARENT) window.navigationBarColor = navigationBarColor
        }
    }

    /**
     * A null activity, window or controller makes this a silent no-op; the behavior is set before
     * hide so it governs how the bars now being hidden can be revealed.
     */
    fun hideSystemBar(activity: FragmentActivity?, behavior: Int, hideType: Int) {
        activity?.window?.apply {
            val controller = ViewCompat.getWindowInsetsController(decorView)
            controller?.systemBarsBehavior = behavior
            controller?.hide(hideType)
        }
    }

    /**
     * 设置状态栏、导航栏的背景颜色及图标亮色模式
     * @param isLight 是否是亮色状态栏(状态栏和导航栏图标和文字的深色和亮色)
     * @param statusColor 状态栏背景颜色，为0时不修改
     * @param navigationBarColor 导航栏背景颜色，为0时不修改
     * @param isEnforce 是否强制对比度：true时系统会自动对状态栏和导航栏添加可确保图标清晰可见的半透明背景
     */
    fun setStatusBar(
        activity: FragmentActivity?,
        isLight: Boolean = false,
        statusColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT,
        isEnforce: Boolean = false
    ) {
        // The colors are applied first and then the contrast and icon appearance; each step checks
        // the activity for null on its own.
        setStatusBarColor(activity, statusColor)
        setNavigationBarColor(activity, navigationBarColor)
        isLightStatusBar(activity, isLight, isEnforce)
    }

    /**
     * 设置沉浸式状态栏：透明系统栏、内容延伸到刘海区域，可选亮色状态栏
     * @param statusColorId 状态栏背景颜色，为0时不修改
     * @param navigationBarColorId 导航栏背景颜色，为0时不修改
     * @param enforced 是否由系统自动添加可确保图标清晰可见的半透明背景
     */
    fun setStatusBar(
        window: Window?,
        isLight: Boolean = false,
        statusColorId: Int = Color.TRANSPARENT,
        navigationBarColorId: Int = Color.TRANSPARENT,
        enforced: Boolean = false
    ) {
        window?.apply {
            // The platform insets controller is used only on API 30 and above; on older versions
            // the legacy light status bar flag below does the same job.
            if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // SHORT_EDGES lets the content extend into the display cutout on the short edges
                // of the screen.
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Contrast enforcement exists only from API 29, so on older versions the enforced
                // argument has no effect.
                isStatusBarContrastEnforced = enforced
                isNavigationBarContrastEnforced = enforced
            }
            if (statusColorId != Color.TRANSPARENT) statusBarColor = statusColorId
            if (navigationBarColorId != Color.TRANSPARENT) navigationBarColor = navigationBarColorId
            if (isLight) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // This assignment replaces the whole visibility value, so the
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit added just above is dropped here and applied
            // again by the second assignment below when isLight is true.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This is the final visibility value: stable full-screen layout with sticky immersion,
            // plus the light status bar bit when isLight is true; no hide flags are set, so the
            // bars stay visible while content draws behind them.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or (if (isLight) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0))
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The translucent status flag is added last, on top of the bar background flag.
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }


    /**
     * 设置状态栏背景颜色，为0时不修改
     */
    fun setStatusBarColor(activity: FragmentActivity?, statusBarColor: Int = Color.TRANSPARENT) {
        // A null activity or a color of 0 leaves the window untouched.
        if (activity != null && statusBarColor != Color.TRANSPARENT) activity.window?.let {
            it.statusBarColor = statusBarColor
        }
    }

    /**
     * 设置导航栏颜色，为0时不修改
     */
    fun setNavigationBarColor(activity: FragmentActivity?, navigationBarColor: Int = Color.TRANSPARENT) {
        // Same rule as setStatusBarColor: null or 0 changes nothing.
        if (activity != null && navigationBarColor != Color.TRANSPARENT) activity.window?.let {
            it.navigationBarColor = navigationBarColor
        }
    }

    /**
     * 显示状态栏文字、图标的色彩
     * @param isLight 是否为亮色，true亮色，状态栏文字及系统图标为深色；false 暗色，
     * 状态栏文字及系统图标为浅色
     * @param isEnforce 是否强制对比度：true时系统会自动对状态栏和导航栏添加可确保图标清晰可见的半透明背景
     */
    fun isLightStatusBar(activity: FragmentActivity?, isLight: Boolean = false, isEnforce: Boolean = false) {
        // A null activity makes the whole method a no-op.
        activity?.let {
            val window = it.window
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The single isEnforce value is applied to both bars, and only on API 29 or above.
                window.isStatusBarContrastEnforced =
                    isEnforce//是否由系统自动对状态栏和导航栏添加可确保图标清晰可见的半透明背景
                window.isNavigationBarContrastEnforced = isEnforce
            }
            // Both status and navigation appearance get the same isLight value, so this method
            // cannot give the two bars different icon colors.
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                ?.apply {
                    isAppearanceLightStatusBars =  //改变状态栏的字体颜色
                        isLight//true亮色，状态栏文字及系统图标为深色；false 暗色
                    isAppearanceLightNavigationBars = //改变导航栏图标的颜色
                        isLight
                }
        }
    }

    /**
     * 判断导航栏是否可见
     */
    fun isVisibleNavigationBar(view: View): Boolean {
        // When no root insets are available, for example before the view is attached, the result
        // is false rather than the true state of the bar.
        return ViewCompat.getRootWindowInsets(view)
            ?.isVisible(WindowInsetsCompat.Type.navigationBars())
            ?: false
    }

    /**
     * 判断状态栏是否可见
     */
    fun isVisibleStatusBar(view: View): Boolean {
        return ViewCompat.getRootWindowInsets(view)
            ?.isVisible(WindowInsetsCompat.Type.statusBars())
            ?: false
    }

    /**
     * 显示导航栏，状态栏显示正常，导航栏也显示出来
     */
    fun showNavigationBar(activity: FragmentActivity?) {
        // The behavior set here stays on the controller after the call, until another method sets
        // a new one.
        showSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.navigationBars()
        )
    }

    /**
     * 显示状态栏和导航栏
     */
    fun showSystemBar(activity: FragmentActivity?) {
        // The systemBars mask covers both the status bar and the navigation bar in one call.
        showSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.systemBars()
        )
    }

    /**
     * 显示状态栏，导航栏显示正常，状态栏也显示出来
     */
    fun showStatusBar(activity: FragmentActivity?) {
        showSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.statusBars()
        )
    }

    /**
     * 获取状态栏高度
     */
    fun statusBarHeight(context: Context): Int {
        val resources = context.resources
        // This reads the framework's default dimension, so it returns the same height even while
        // the bar is hidden; if the identifier is not found, id 0 is passed and Resources throws
        // NotFoundException.
        return resources.getDimensionPixelSize(
            resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
        )
    }

    /**
     * Mirrors hideSystemBar: it sets the behavior first and then shows the given inset types, and
     * it does nothing when the activity, window or controller is null.
     */
    fun showSystemBar(activity: FragmentActivity?, behavior: Int, hideType: Int) {
        activity?.window?.apply {
            val controller = ViewCompat.getWindowInsetsController(decorView)
            controller?.systemBarsBehavior = behavior
            controller?.show(hideType)
        }
    }

    /**
     * 获取导航栏高度
     */
    fun navigationBarHeight(context: Context): Int {
        val resources = context.resources
        // Like statusBarHeight(Context), this is a resource value that does not reflect whether a
        // navigation bar is actually present or visible.
        return resources.getDimensionPixelSize(
            resources.getIdentifier(
                "navigation_bar_height",
                "dimen", "android"
            )
        )
    }

    /**
     * 获取导航栏高度
     */
    fun navigationBarHeight(window: Window): Int {
        // Only the bottom inset is read, so a navigation bar placed on a side edge gives 0, and a
        // view without insets yet also gives 0.
        return ViewCompat.getRootWindowInsets(window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            ?.bottom
            ?: 0
    }

    /**
     * 获取状态栏高度
     */
    fun statusBarHeight(window: Window): Int {
        // The top inset of the status bar type is used; it is 0 before insets are dispatched to
        // the decor view.
        return ViewCompat.getRootWindowInsets(window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())
            ?.top
            ?: 0
    }

    /**
     * 隐藏状态栏和导航栏
     */
    fun hideSystemBar(activity: FragmentActivity?) {
        // Both bars are hidden, and a swipe shows them again only temporarily.
        hideSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.systemBars()
        )
    }

    /**
     * 隐藏状态栏，具体情况请参考hideNavigationBar
     */
    fun hideStatusBar(activity: FragmentActivity?) {
        // Only the status bar type is hidden; the navigation bar keeps its current state.
        hideSystemBar(
            activity,
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            WindowInsetsCompat.Type.statusBars()
        )
    }

    /**
     * 显示全屏
     */
    fun showFullScreenWindow(activity: FragmentActivity?, statusColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.apply {
                // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds so that
                // content draws under the system bars.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp

                if (statusColor != Color.TRANSPARENT) window.statusBarColor = statusColor
                if (navigationBarColor != Color.TRANSPARENT) window.navigationBarColor = navigationBarColor
            }
        }
    }

}
