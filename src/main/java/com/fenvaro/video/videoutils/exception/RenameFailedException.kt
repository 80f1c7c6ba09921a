package com.fenvaro.video.videoutils.exception

/**
 * A rename that MediaStore or the file system refused, or was asked with missing names.
 */
class RenameFailedException : Exception("Rename failed")
