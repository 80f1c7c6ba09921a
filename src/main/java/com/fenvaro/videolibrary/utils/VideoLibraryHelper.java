/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.fenvaro.videolibrary.utils;

public abstract class VideoLibraryHelper {
}
