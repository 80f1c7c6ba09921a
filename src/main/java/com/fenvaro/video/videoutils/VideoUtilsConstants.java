/*
 * Declares an empty abstract class that cannot be instantiated and has no members.
 */
package com.fenvaro.video.videoutils;

public abstract class VideoUtilsConstants {
}
