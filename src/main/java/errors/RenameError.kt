package errors

/**
 * Emitted by a video rename that MediaStore did not accept or whose file could not be renamed on
 * disk.
 */
class RenameError : Exception("The video could not be renamed")
