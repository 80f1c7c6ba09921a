/*
 * Checked exception for a rename that is refused, carrying only a message.
 */
package com.fenvaro.video.mediadiscoverer.widget;

/**
 * A rename that is not allowed, such as renaming the storage root.
 */
public class IllegalRenameException extends Exception {
    public IllegalRenameException(String message) {
        super(message);
    }
}
