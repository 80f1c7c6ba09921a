package com.fenvaro.videostore.repository

import android.text.TextUtils
import java.io.File
import java.io.FileFilter

/**
 * NonEmptyVisibleFileFilter - Simple file filter for scanning
 * Filters out invisible files, non-existent files, and files with no content
 */
class NonEmptyVisibleFileFilter : FileFilter {
    /**
     * A missing file reports length 0, so the length check also rejects paths that do not exist.
     */
    override fun accept(pathname: File?): Boolean {
        // 路径名不为空
        return null != pathname
                // 文件长度大于0，也就是有内容
                && pathname.length() > 0
                // 文件不隐藏
                && !pathname.isHidden
                // 文件名不是 .nomedia
                && !TextUtils.equals(".nomedia", pathname.name)
    }

}
