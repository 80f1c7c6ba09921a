package errors

/**
 * Emitted instead of null when a delete request removed no MediaStore row, for example because the
 * selected folders held no videos or the provider refused every row.
 */
class NothingDeletedError : Exception("Nothing was deleted")
