/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.fenvaro.video.videoutils;

public abstract class VideoUtilsHelper {
}
