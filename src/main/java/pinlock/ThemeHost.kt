/*
 * Theme settings a PIN screen can override. The defaults follow the system and give no theme name.
 */
package pinlock

/** A screen of the PIN flow that follows a theme of its own (name, night mode). */
interface ThemeHost {
    /** -1 follows the system; see NightModeUtils.isNightMode. */
    fun getNightMode(): Int = -1

    fun getThemeName(): String = ""

    fun isDarkMode(): Boolean = false
}
