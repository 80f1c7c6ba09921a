/*
 * Drives one UPnP media renderer through its AVTransport and RenderingControl services. The
 * constructor looks up the services and actions once, holds a Wi-Fi lock and subscribes to events.
 * Each public command sends one action on a fresh Default-dispatcher coroutine and reports through
 * optional success and error callbacks. A successful setAVTransportUri or play for video or audio
 * starts two loops: one polls transport state about every second, the other checks the renderer's
 * current URI every five seconds. The transport poll feeds counters that decide when to report a
 * track end, a playback end or an error to the RendererListener, and stop and release end both
 * loops.
 */
package com.fenvaro.cast_component.model

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import enums.TransportState
import enums.TransportStatus
import listener.RendererListener
import manager.AppContextHolder
import model.MediaType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.jaltavia.upnp.Action
import net.jaltavia.upnp.Device
import net.jaltavia.upnp.Service
import utils.TimeFormat
import utils.UpnpUtils

/**
 * Each action field stays null when the device lacks that service or action; every command checks
 * its action before use, so a missing one makes the command return early or report through its
 * error callback.
 */
class MediaRendererModel(
    application: Application,
    device: Device
) {
    // Device
    private var deviceUdn: String? = null
    // Wi-Fi lock
    private var wifiLock: WifiManager.WifiLock? = null
    // Services
    private var avTransportService: Service? = null
    private var renderingControlService: Service? = null
    // Actions
    private var setAVTransportUriAction: Action? = null
    private var getPositionInfoAction: Action? = null
    private var getTransportInfoAction: Action? = null
    private var getMediaInfoAction: Action? = null
    private var playAction: Action? = null
    private var pauseAction: Action? = null
    private var stopAction: Action? = null
    private var seekAction: Action? = null
    private var setVolumeAction: Action? = null
    private var getVolumeAction: Action? = null
    private var setMuteAction: Action? = null
    private var getMuteAction: Action? = null
    // Jobs
    private var pollJob: Job? = null
    /**
     * Both jobs are replaced by startPolling and cancelled by stop, release and a confirmed source
     * mismatch.
     */
    private var mediaInfoJob: Job? = null
    // File path
    var castFilePath: String? = null
    // Current position
    private var currentPosition: Int? = null
    // Total/Track duration
    private var totalDuration: Int? = null
    // Error detection
    private var completedCount: Int = 0
    /**
     * These counters turn repeated poll results into events: stopCount counts consecutive STOPPED
     * polls, idleCount counts consecutive error or no-media polls, completedCount counts near-end
     * position reports, and mediaInfoMismatchCount counts URI mismatches, which need not be
     * consecutive.
     */
    private var stopCount: Int = 0
    private var idleCount: Int = 0
    private var mediaInfoMismatchCount: Int = 0
    // Polling enable
    private var polling: Boolean = false
    // Playback flag
    var isPlaying: Boolean = false
        /**
         * Written only by onGetTransportInfo from polled state, never directly by play or pause.
         */
        private set
    // Only video and audio media enable
    var isMediaInfoEnabled: Boolean = false

    /**
     * Locale.ROOT keeps the digits ASCII; the pattern has no zone, so the timestamp in the
     * metadata is in the device's default time zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
    // Listener
    private var listener: RendererListener? = null

    /**
     * Holds the last parsed transport state and starts as NO_MEDIA_PRESENT until the first poll
     * answers.
     */
    private var transportState: TransportState = TransportState.NO_MEDIA_PRESENT

    init {
        deviceUdn = device.uuid

        // The constants are serviceId URNs.
        avTransportService = UpnpUtils.findService(device, SERVICE_AV_TRANSPORT)
        renderingControlService = UpnpUtils.findService(device, SERVICE_RENDERING)
        val avTransportService = avTransportService
        if (avTransportService != null) {
            // 订阅状态变化
            subscribeEvents()

            setAVTransportUriAction = UpnpUtils.findAction(avTransportService, ACTION_SET_AV_TRANSPORT_URI)
            getPositionInfoAction = UpnpUtils.findAction(avTransportService, ACTION_GET_POSITION_INFO)
            getTransportInfoAction = UpnpUtils.findAction(avTransportService, ACTION_GET_TRANSPORT_INFO)
            getMediaInfoAction = UpnpUtils.findAction(avTransportService, ACTION_GET_MEDIA_INFO)
            playAction = UpnpUtils.findAction(avTransportService, ACTION_PLAY)
            pauseAction = UpnpUtils.findAction(avTransportService, ACTION_PAUSE)
            stopAction = UpnpUtils.findAction(avTransportService, ACTION_STOP)
            seekAction = UpnpUtils.findAction(avTransportService, ACTION_SEEK)

            val wm = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wm.createWifiLock(
                WifiManager.WIFI_MODE_FULL, MediaRendererModel::class.java.simpleName
            )
            // The lock is reference counted, so the single acquire here is matched by the one
            // release in release(), which runs only while the lock is held.
            wifiLock?.setReferenceCounted(true)
            wifiLock?.acquire()
        } else {
            Log.d(TAG, "MediaRendererModel: device is not MediaRenderer.....")
        }

        val renderingControlService = renderingControlService
        if (renderingControlService != null) {
            setVolumeAction = UpnpUtils.findAction(renderingControlService, ACTION_SET_VOLUME)
            getVolumeAction = UpnpUtils.findAction(renderingControlService, ACTION_GET_VOLUME)
            setMuteAction = UpnpUtils.findAction(renderingControlService, ACTION_SET_MUTE)
            getMuteAction = UpnpUtils.findAction(renderingControlService, ACTION_GET_MUTE)
        }
    }

    /**
     * A parsed duration of -1 becomes null, which the progress and end checks treat as unknown.
     */
    private fun parseTrackDuration(map: Map<String, String>) =
        TimeFormat.parse(map[TAG_TRACK_DURATION]).takeIf { it != -1 }
    // Falls back to the absolute time only when the relative time is negative
    private fun parseCurrentPosition(map: Map<String, String>) =
        TimeFormat.parse(map[TAG_REL_TIME]).let {
            // Example: a RelTime that parses to -1 yields null, 0 or more is used as it is, and
            // any other negative value falls back to AbsTime.
            if (it == -1) null else if (it >= 0) it else TimeFormat.parse(map[TAG_ABS_TIME])
        }

    var duration: Int? = null

    // Part of the path after the last separator
    private fun fileName(path: String) = when {
        path.isEmpty() -> ""
        // Example: "/a/b/movie.mp4" gives "movie.mp4", while a path with no separator gives an
        // empty title rather than the whole path.
        path.lastIndexOf(File.separator) != -1 -> path.substring(path.lastIndexOf(File.separator) + 1)
        else -> ""
    }

    /**
     * Ampersands are replaced first so the entities added by the later replacements are not
     * escaped again; "a&<b" becomes "a&amp;&lt;b".
     */
    private fun escapeXml(text: String) = text.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;")

    // Failures come back as a map with an "error" entry
    private suspend fun Action.send(argument: Map<String, String>): Map<String, String> {
        // The action runs off the caller's thread, and an exception's message (the text "null"
        // when it has none) lands under "error"; setAVTransportUri, pause, play, seek and stop
        // treat an empty map as success.
        return withContext(Dispatchers.Default) {
            try {
                this@send.invoke(argument, true)
            } catch (e: Exception) {
                mapOf("error" to e.message.toString())
            }
        }
    }

    fun subscribeEvents() {
        // Only the AVTransport service is subscribed, and the constructor calls this only when
        // that service exists.
        avTransportService?.subscribe(true, null)
    }

    /**
     * stop() cancels the loops and sends Stop on its own coroutine, so release returns before the
     * renderer answers; the jobs are cancelled again here to cover stopPlayback = false.
     */
    fun release(stopPlayback: Boolean = true) {
        castFilePath = null
        try {
            if (wifiLock?.isHeld == true) {
                wifiLock?.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (stopPlayback) {
            stop()
        }

        pollJob?.cancel()
        mediaInfoJob?.cancel()

        unsubscribeEvents()
    }

    fun unsubscribeEvents() {
        avTransportService?.unsubscribe(null)
    }

    fun setAVTransportUri(filePath: String, success: (() -> Unit)? = null, error: ((String) -> Unit)? = null) {
        // Media-info checking is turned off and progress reset to zero before the new URI is sent,
        // so the URI check stays idle while the source changes.
        isMediaInfoEnabled = false
        listener?.onProgressChanged(0, 0)

        // With no SetAVTransportURI action, neither callback runs.
        val action = setAVTransportUriAction ?: return
        CoroutineScope(Dispatchers.Default).launch {
            // The DIDL-Lite upnp:class follows the shared media type, and NONE leaves it empty.
            val type = when (AppContextHolder.mediaType) {
                MediaType.IMAGE -> "object.item.imageItem"
                MediaType.VIDEO -> "object.item.videoItem"
                MediaType.AUDIO -> "object.item.audioItem"
                MediaType.NONE -> ""
            }
            val title = fileName(filePath)

            // Title and URI are XML-escaped inside the metadata, while the CurrentURI argument
            // carries the raw path; the wildcard protocolInfo names no protocol or content type.
            val metaDataMap = """<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/" xmlns:dlna="urn:schemas-dlna-org:metadata-1-0/"><item id="id" parentID="0" restricted="0"><dc:title>${escapeXml(title)}</dc:title><upnp:artist>&lt;unknown&gt;</upnp:artist><upnp:class>$type</upnp:class><dc:date>${dateFormat.format(System.currentTimeMillis())}</dc:date><res protocolInfo="http-get:*:*/*:*">${escapeXml(filePath)}</res></item></DIDL-Lite>""".toString()

            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                ARG_URI to filePath,
                ARG_URI_METADATA to metaDataMap
            )

            val result = action.send(map)
            Log.d(TAG, "MediaRendererModel: setAVTransportURI result -> $result")
            // castFilePath is not set here; the five-second check compares the renderer's URI with
            // whatever value it already holds.
            if (result.isEmpty()) {
                listener?.onSourceSet()
                success?.invoke()
                when (AppContextHolder.mediaType) {
                    // Only video and audio start the loops, so an image is sent once with no
                    // polling.
                    MediaType.VIDEO, MediaType.AUDIO -> {
                        isMediaInfoEnabled = true
                        startPolling()
                    }
                    MediaType.NONE, MediaType.IMAGE -> Unit
                }
            } else {

                error?.invoke(result.toString())
                // Any non-empty answer goes to error, but only a failed send (the "error" entry)
                // also raises cast_connect_error on the listener.
                if (result.containsKey("error")) {
                    listener?.onError("cast_connect_error")
                }
            }
        }
    }

    fun pause(success: (() -> Unit)? = null, error: ((String) -> Unit)? = null) {
        // The error callback runs synchronously here, before any coroutine is launched.
        if (!canPause()) {
            Log.d(TAG, "MediaRendererModel: pause 播放器不支持暂停功能.....")
            error?.invoke("播放器不支持暂停功能.....")
            return
        }

        val action = pauseAction ?: return
        CoroutineScope(Dispatchers.Default).launch {
            // Pause is sent with the same Speed argument as Play.
            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                "Speed" to "1"
            )

            val result = action.send(map)
            Log.d(TAG, "MediaRendererModel: pause result -> $result")
            if (result.isEmpty()) {
                success?.invoke()
            } else {
                error?.invoke(result.toString())
            }
        }
    }

    fun canPause() = pauseAction != null

    fun play(success: (() -> Unit)? = null, error: ((String) -> Unit)? = null) {
        val action = playAction ?: return
        CoroutineScope(Dispatchers.Default).launch {
            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                "Speed" to "1"
            )

            val result = action.send(map)
            Log.d(TAG, "MediaRendererModel: play result -> $result")
            if (result.isEmpty()) {
                success?.invoke()
                when (AppContextHolder.mediaType) {
                    MediaType.VIDEO, MediaType.AUDIO -> {
                        // Checking the polling flag keeps play from restarting the loops and
                        // re-reading volume and mute while they already run.
                        if (!polling) startPolling()
                    }
                    MediaType.IMAGE, MediaType.NONE -> Unit
                }
            } else {
                error?.invoke(result.toString())
            }
        }
    }

    fun seek(position: Long, success: (() -> Unit)? = null, error: ((String) -> Unit)? = null) {
        val action = seekAction ?: return
        CoroutineScope(Dispatchers.Default).launch {
            // Without a Unit argument on the Seek action, the coroutine ends with no callback.
            val actual = action.findArgument("Unit") ?: return@launch
            val allowedValues = actual.relatedStateVariable.allowedValueList
            val map = hashMapOf<String, String>()
            map[ARG_INSTANCE_ID] = "0"

            // REL_TIME wins when both units are allowed; if neither is, the request goes without a
            // Unit entry.
            if (allowedValues.contains(ARG_UNIT_REL_TIME)) {
                map["Unit"] = ARG_UNIT_REL_TIME
            } else if (allowedValues.contains(ARG_UNIT_ABS_TIME)) {
                map["Unit"] = ARG_UNIT_ABS_TIME
            }
            // The target is written by TimeFormat, the same helper that parseCurrentPosition uses
            // to read positions back.
            map["Target"] = TimeFormat.format(position)

            val result = action.send(map)
            Log.d(TAG, "MediaRendererModel: seek result -> $result")
            if (result.isEmpty()) {
                success?.invoke()
            } else {
                error?.invoke(result.toString())
            }
        }
    }

    fun stop(success: (() -> Unit)? = null, error: ((String) -> Unit)? = null) {
        // Without a Stop action the loops keep running, and only the error callback hears about
        // it.
        val action = stopAction
        if (action == null) {
            Log.d(TAG, "MediaRendererModel: pause 播放器不支持停止功能.....")
            error?.invoke("播放器不支持停止功能.....")
            return
        }

        // The loops stop before the request is sent, so they end even when Stop fails.
        polling = false
        isMediaInfoEnabled = false
        pollJob?.cancel()
        mediaInfoJob?.cancel()

        CoroutineScope(Dispatchers.Default).launch {
            val map = mapOf(ARG_INSTANCE_ID to "0")

            val result = action.send(map)
            Log.d(TAG, "MediaRendererModel: stop result -> $result")
            if (result.isEmpty()) {
                success?.invoke()
            } else {
                error?.invoke(result.toString())
            }
        }
    }

    fun getPositionInfo() {
        val action = getPositionInfoAction ?: return

        CoroutineScope(Dispatchers.Default).launch {
            val map = action.send(mapOf(ARG_INSTANCE_ID to "0"))
            // Position and duration are kept in fields because onGetTransportInfo reads them on
            // later polls to judge a stop.
            currentPosition = parseCurrentPosition(map)
            totalDuration = parseTrackDuration(map)

            val current = currentPosition
            val total = totalDuration
            if (current != null && current != -1 && total != null && total != -1) {
                listener?.onProgressChanged(current, total)
            }

            // completedCount grows on each report where the reference duration is within 5000 of
            // the track duration: a duration of 118000 against a TrackDuration of 120000 passes,
            // since 118000 >= 115000.
            if (duration != null && duration != -1 && totalDuration != null && totalDuration != -1) {
                if (duration!! >= totalDuration!! - 5000) {
                    completedCount++
                }

                Log.d(TAG, "getPositionInfo: completedCount -> $completedCount")
            }
        }
    }

    /**
     * isFirstGet makes onPlayingChanged fire even when the playing flag did not change.
     */
    fun getTransportInfo(callback: ((Map<String, String>) -> Unit)? = null, isFirstGet: Boolean = false) {
        val action = getTransportInfoAction ?: return

        CoroutineScope(Dispatchers.Default).launch {
            val map = action.send(mapOf(ARG_INSTANCE_ID to "0"))
            // The state is processed before the callback sees the raw map.
            onGetTransportInfo(map, isFirstGet)
            callback?.invoke(map)
        }
    }

    fun getMediaInfo(
        callback: ((Map<String, String>) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            // Unlike the other queries, a missing action here is reported through error.
            val action = getMediaInfoAction
            if (action == null) {
                error?.invoke("getMediaInfoAction is null")
                return@launch
            }

            val map = action.send(mapOf(ARG_INSTANCE_ID to "0"))
            callback?.invoke(map)
        }
    }

    fun setVolume(volume: Int, success: (() -> Unit)?, error: ((String) -> Unit)?) {
        CoroutineScope(Dispatchers.Default).launch {
            val action = setVolumeAction ?: return@launch
            // The Channel argument must exist; otherwise nothing is sent and no callback runs.
            action.findArgument(ARG_CHANNEL) ?:return@launch

            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                ARG_CHANNEL to "Master",
                ARG_DESIRED_VOLUME to volume.toString()
            )

            val result = action.send(map)
            // Only a result with an errorCode entry goes to error; an empty result, or one holding
            // the "error" entry from a failed send, goes to success.
            if (result.isNotEmpty() && result.containsKey("errorCode")) {
                error?.invoke(result.toString())
            } else {
                success?.invoke()
            }
        }
    }

    fun getVolume(
        success: ((Int) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val action = getVolumeAction ?: return@launch

            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                ARG_CHANNEL to "Master"
            )

            val result = action.send(map)
            // A failed send yields a non-empty map without CurrentVolume, so success receives 0; a
            // non-numeric value makes toInt throw inside the coroutine.
            if (result.isNotEmpty() && success != null) {
                success.invoke(result[ARG_CURRENT_VOLUME]?.toInt() ?: 0)
            }
        }
    }

    fun getMute(
        success: ((Boolean) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val action = getMuteAction ?: return@launch

            val map = mapOf(
                ARG_INSTANCE_ID to "0",
                ARG_CHANNEL to "Master"
            )
            val result = action.send(map)
            if (result.isNotEmpty() && success != null) {
                // "1", or "true" in any letter case, means muted; a missing value reads as not
                // muted.
                success.invoke(result[ARG_CURRENT_MUTE].let { it == "1" || it.equals("true", true) })
            }
        }
    }

    /**
     * Runs once per transport poll, so the thresholds of 10, 15 and 20 polls below are roughly
     * that many seconds of one state.
     */
    private fun onGetTransportInfo(map: Map<String, String>, isFirstGet: Boolean) {
        transportState = TransportState.Companion.parse(map[ARG_CURRENT_TRANSPORT_STATE])
        val transportStatus = TransportStatus.Companion.parse(map[ARG_CURRENT_TRANSPORT_STATUS])

        listener?.onTransportStateChanged(transportState)

        val isPlaying = transportState == TransportState.PLAYING
        val isStopped = transportState == TransportState.STOPPED
        val isNoMediaPresent = transportState == TransportState.NO_MEDIA_PRESENT

        Log.d(TAG, "MediaRendererModel: onGetTransportInfo transportState -> $transportState")
        // onPlayingChanged is sent when the flag changes or when the first read forces it.
        if (this.isPlaying != isPlaying || isFirstGet) {
            this.isPlaying = isPlaying
            listener?.onPlayingChanged(isPlaying)
        }

        // While the renderer is playing, each poll also asks for the position, and
        // onPlayingChanged(true) is repeated on every such poll.
        if (transportState == TransportState.PLAYING) {
            getPositionInfo()
            listener?.onPlayingChanged(true)
        }

        // Any state other than STOPPED resets the streak, so only uninterrupted stops count.
        stopCount = if (isStopped) stopCount + 1 else 0
        Log.d(TAG, "MediaRendererModel: onGetTransportInfo stop....., stopCount -> $stopCount, totalDuration -> $totalDuration, currentDuration -> $currentPosition")

        when {
            // After 20 stopped polls with no known position or duration, the stop is a failure;
            // otherwise earlier near-end reports mean playback ended, and none means a player
            // error.
            stopCount >= 20 -> {
                // 远程停止播放
                if (currentPosition == null || totalDuration == null ||
                    currentPosition == 0 || totalDuration == 0) {
                    // The early return leaves stopCount and idleCount unchanged for this poll.
                    polling = false
                    listener?.onError("cast_play_error")
                    return
                }
                polling = false
                isMediaInfoEnabled = false
                if (completedCount > 0) {
                    completedCount = 0
                    listener?.onProgressChanged(0, this.totalDuration ?: 0)
                    listener?.onPlaybackEnded()
                } else {
                    stopCount = 0
                    // 播放器错误
                    listener?.onError("cast_play_error")
                }
            }

            // Between 10 and 19 stopped polls, a stop near the end is taken as a finished track:
            // with completedCount 2, position 118500 and duration 120000, 118500 > 117000, so
            // progress resets and onTrackEnded fires.
            stopCount >= 10 -> {
                isMediaInfoEnabled = false
                if (currentPosition == null || totalDuration == null ||
                    currentPosition == 0 || totalDuration == 0) {
                    polling = false
                    listener?.onError("cast_play_error")
                    return
                }
                // 自动播放
                if (completedCount > 0) {
                    stopCount = 0
                    completedCount = 0
                    // The counters reset even when the last position was more than 3000 from the
                    // end, and in that case no event is sent.
                    if ((currentPosition ?: 0) > ((totalDuration ?: 0) - 3 * 1000)) {
                        listener?.onProgressChanged(0, this.totalDuration ?: 0)
                        listener?.onTrackEnded()
                    }
                } else if (duration != null && totalDuration != null && duration!! >= (totalDuration!! - 3 * 1000)) {
                    stopCount = 0
                    completedCount = 0
                    if ((currentPosition ?: 0) > ((totalDuration ?: 0) - 3 * 1000)) {
                        listener?.onProgressChanged(0, this.totalDuration ?: 0)
                        listener?.onTrackEnded()
                    }
                }
            }
        }

        // An error status, NO_MEDIA_PRESENT and OTHER share one streak, which is updated only when
        // the stop branches above did not return.
        idleCount = if (transportStatus == TransportStatus.ERROR_OCCURRED ||
            isNoMediaPresent || transportState == TransportState.OTHER) {
            idleCount + 1
        } else {
            0
        }
        // Fifteen such polls in a row stop polling and report cast_play_error.
        if (idleCount >= 15) {
            idleCount = 0
            polling = false
            isMediaInfoEnabled = false
            // 设备错误
            listener?.onError("cast_play_error")
        }
    }

    fun startPolling() {
        // Setting polling before the launch lets the loop condition hold on its first check.
        polling = true
        // The renderer's own volume and mute are read once per start, so the volume buttons step
        // from the renderer's level.
        volumeListener?.let { getVolume(success = it) }
        muteListener?.let { getMute(success = it) }

        // Old jobs are cancelled before they are replaced, so repeated calls do not stack loops.
        pollJob?.cancel()
        pollJob = CoroutineScope(Dispatchers.Default).launch {
            while (polling) {
                // getTransportInfo launches its own coroutine, so a slow renderer can have several
                // requests in flight; clearing polling ends this loop within about a second.
                getTransportInfo()
                delay(1000L)
            }
        }

        mediaInfoJob?.cancel()
        mediaInfoJob = CoroutineScope(Dispatchers.IO).launch {
            // This loop ignores polling; it runs until its job is cancelled and only idles while
            // isMediaInfoEnabled is false.
            while (true) {
                if (isMediaInfoEnabled) {
                    // The callback checks the flag again because it may have been cleared while
                    // the request was in flight.
                    getMediaInfo(callback = {
                        if (!isMediaInfoEnabled) return@getMediaInfo
                        val filePath = it[ARG_CURRENT_URI]
                        Log.d(TAG, "getMediaInfo: filePath -> $filePath")
                        Log.d(TAG, "getMediaInfo: castFilePath -> $castFilePath")
                        if (castFilePath != filePath) {
                            // 投屏源不一致
                            mediaInfoMismatchCount ++
                            if (mediaInfoMismatchCount >= 2) {
                                // A second mismatch, counted across checks and not reset by a
                                // match, ends both loops; with checks five seconds apart, this
                                // takes at least about ten seconds.
                                mediaInfoMismatchCount = 0
                                listener?.onError("cast_source_replace")
                                polling = false

                                pollJob?.cancel()
                                mediaInfoJob?.cancel()
                            }
                        }
                    })
                }
                delay(5 * 1000L)
            }
        }
    }

    fun setListener(listener: RendererListener?) {
        this.listener = listener
    }

    /**
     * When null, startPolling skips that read.
     */
    private var volumeListener: ((Int) -> Unit)? = null
    private var muteListener: ((Boolean) -> Unit)? = null

    /** Told the renderer's volume (0..100) each time polling starts. */
    fun setVolumeListener(listener: ((Int) -> Unit)?) {
        volumeListener = listener
    }

    /** Told the renderer's mute state each time polling starts. */
    fun setMuteListener(listener: ((Boolean) -> Unit)?) {
        muteListener = listener
    }

    companion object {
        private const val TAG = "Ardley"

        private const val SERVICE_AV_TRANSPORT = "urn:upnp-org:serviceId:AVTransport"
        private const val SERVICE_RENDERING = "urn:upnp-org:serviceId:RenderingControl"

        private const val ACTION_SET_AV_TRANSPORT_URI = "SetAVTransportURI"
        private const val ACTION_GET_POSITION_INFO = "GetPositionInfo"
        private const val ACTION_GET_TRANSPORT_INFO = "GetTransportInfo"
        private const val ACTION_GET_MEDIA_INFO = "GetMediaInfo"
        private const val ACTION_PLAY = "Play"
        private const val ACTION_PAUSE = "Pause"
        private const val ACTION_STOP = "Stop"
        private const val ACTION_SEEK = "Seek"
        private const val ACTION_SET_VOLUME = "SetVolume"
        private const val ACTION_GET_VOLUME = "GetVolume"
        private const val ACTION_SET_MUTE = "SetMute"
        private const val ACTION_GET_MUTE = "GetMute"

        private const val TAG_TRACK_DURATION = "TrackDuration"
        private const val TAG_REL_TIME = "RelTime"
        private const val TAG_ABS_TIME = "AbsTime"

        private const val ARG_INSTANCE_ID = "InstanceID"
        /**
         * The same CurrentURI name is both the SetAVTransportURI input and the GetMediaInfo output
         * read by the URI check.
         */
        private const val ARG_URI = "CurrentURI"
        private const val ARG_URI_METADATA = "CurrentURIMetaData"
        private const val ARG_UNIT_REL_TIME = "REL_TIME"
        private const val ARG_UNIT_ABS_TIME = "ABS_TIME"
        private const val ARG_CHANNEL = "Channel"
        private const val ARG_DESIRED_VOLUME = "DesiredVolume"
        private const val ARG_CURRENT_VOLUME = "CurrentVolume"
        private const val ARG_CURRENT_MUTE = "CurrentMute"
        private const val ARG_CURRENT_TRANSPORT_STATE = "CurrentTransportState"
        private const val ARG_CURRENT_TRANSPORT_STATUS = "CurrentTransportStatus"
        private const val ARG_CURRENT_URI = "CurrentURI"
    }

}
