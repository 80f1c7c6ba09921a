package permission;

/**
 * Answers of a storage permission request made through PermissionHelper.request.
 */
public interface PermissionCallback {

    /** Every permission asked for was granted: the library can load. */
    void onInitRequested();

    /** The request was denied. */
    void onPermissionRequested();

    /** The request was interrupted before the user answered: check the permissions again. */
    void onPermissionRecheck();
}
