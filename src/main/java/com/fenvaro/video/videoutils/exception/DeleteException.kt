package com.fenvaro.video.videoutils.exception

/**
 * A delete that could not be done directly, e.g. one that waits for the user's consent.
 */
class DeleteException(message: String) : Exception(message)
