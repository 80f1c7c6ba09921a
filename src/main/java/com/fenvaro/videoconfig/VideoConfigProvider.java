/*
 * Abstract source of a VideoConfig; each subclass decides how the configuration is created and
 * returned.
 */
package com.fenvaro.videoconfig;

public abstract class VideoConfigProvider {
    public abstract VideoConfig getConfig();
}
