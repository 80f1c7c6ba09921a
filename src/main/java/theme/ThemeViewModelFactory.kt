/*
 * Lets a ViewModelProvider build ThemeListViewModel, which needs a ThemeRepository constructor
 * argument that the default factory cannot supply. Requests for any other class throw.
 */
package theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fenvaro.music.player.theme.data.ThemeRepository

class ThemeViewModelFactory(
    private val repository: ThemeRepository,
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because the branch runs only when T is ThemeListViewModel or one of
     * its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // 判断当前 ViewModel 是否是 ThemeListViewModel
        return if (modelClass.isAssignableFrom(ThemeListViewModel::class.java)) {
            // 创建并返回一个 ThemeListViewModel 的实例
            ThemeListViewModel(repository) as T
        } else {
            // For example, asking this factory for ThemeViewModel2 ends here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
