/*
 * Declares a class with no fields or methods.
 */
package com.fenvaro.video.ui.widget;

public class MyAdLoader {
}
