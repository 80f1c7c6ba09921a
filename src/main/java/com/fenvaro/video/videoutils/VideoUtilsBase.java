/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.fenvaro.video.videoutils;

public abstract class VideoUtilsBase {
}
