/*
 * Declares an empty abstract type; being abstract, it can never be instantiated directly.
 */
package com.fenvaro.videoplayer;

public abstract class ResourceHolder {}
