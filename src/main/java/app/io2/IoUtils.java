/*
 * Closes a Closeable once a block has finished, whether or not that block failed. When a primary
 * throwable is given, a close failure is caught and handed to SuppressionUtils.addSuppressed with
 * it instead of propagating; a null closeable does nothing.
 */
package app.io2;

import java.io.Closeable;
import exceptions.SuppressionUtils;

public abstract class IoUtils {

    public static final void closeWithSuppressed(
            Closeable closeable,
            Throwable throwable) {

        try {
            if (closeable != null) {
                if (throwable == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        SuppressionUtils.addSuppressed(throwable, closeError);
                    }
                }
            }
        } catch (Throwable thrown) {
            // A close failure from the no-throwable branch is rethrown unchanged, checked
            // exceptions included.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
