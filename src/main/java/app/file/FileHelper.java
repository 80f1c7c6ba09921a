/*
 * Instance wrappers over java.io.File construction, exists and length, each delegating directly.
 */
package app.file;

import java.io.File;

class FileHelper {
    public boolean exists(File file) {
        return file.exists();
    }

    public File newFile(String path) {
        return new File(path);
    }

    public long length(File file) {
        return file.length();
    }
}
