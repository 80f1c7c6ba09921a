/*
 * Holds three process-wide executors, created when the class loads and returned as plain
 * Executors, so callers cannot shut them down.
 */
package com.fenvaro.video.mediadiscoverer.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executors of the media discoverer: one thread for database and file work,
 * a small pool for network work and one thread for thumbnails.
 */
public class MediaExecutors {
    /**
     * The single-thread executors run their tasks one at a time in submission order, while the
     * network pool runs up to three at once and queues the rest.
     */
    private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor();
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3);
    private static final ExecutorService THUMBNAIL = Executors.newSingleThreadExecutor();

    public static Executor diskIO() {
        return DISK_IO;
    }

    public static Executor networkIO() {
        return NETWORK_IO;
    }

    public static Executor thumbnailThread() {
        return THUMBNAIL;
    }
}
