/*
 * Keeps the List<Video> type available at runtime for Gson parsing.
 */
package com.fenvaro.videoplayer

import com.fenvaro.videostore.po.Video
import com.google.gson.reflect.TypeToken

class VideoListTypeToken : TypeToken<List<Video>>()
