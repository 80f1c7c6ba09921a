/*
 * Int constants for array resource IDs, all under the 0x7f03 prefix, to pass to Resources array
 * lookups.
 */
package com.fenvaro.videoplayer;

public abstract class ArrayResources {

    public static final int sleep_timer_array = 0x7f030018;

    public static final int video_eq_name = 0x7f030022;
    public static final int video_eq_room = 0x7f030023;
    public static final int video_eq_value = 0x7f030024;
}
