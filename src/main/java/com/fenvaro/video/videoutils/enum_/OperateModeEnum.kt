package com.fenvaro.video.videoutils.enum_

/**
 * What an operation works on: a single video file or a whole folder.
 */
enum class OperateModeEnum {
    VIDEO,
    FOLDER
}
