package com.fenvaro.video.videoutils.exception

/**
 * A rename whose target name is already taken in the folder.
 */
class RenamedException : Exception("A file with this name already exists")
