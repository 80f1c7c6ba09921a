package com.fenvaro.video.videoutils.enum_

/**
 * Which file operation a listener callback reports on.
 */
enum class OperateEnum {
    RENAME,
    DELETE,
    ENCRYPTED,
    DECRYPT
}
