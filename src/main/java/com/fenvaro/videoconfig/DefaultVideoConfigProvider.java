/*
 * Package-private provider that creates one DefaultVideoConfig when constructed and returns that
 * same instance on every getConfig call.
 */
package com.fenvaro.videoconfig;

import config.DefaultVideoConfig;

final class DefaultVideoConfigProvider extends VideoConfigProvider {

    private final VideoConfig config = new DefaultVideoConfig();

    @Override
    public VideoConfig getConfig() {
        return this.config;
    }
}
