/*
 * Builds share intents for one or many content items and hands them to the system chooser, titled
 * with shareTitle. A single item goes out as ACTION_SEND with EXTRA_STREAM set to one Uri. Several
 * items go out as ACTION_SEND_MULTIPLE with an ArrayList of Uris, all under one MIME type. The
 * String variants only parse each string with Uri.parse and then do the same as the Uri variants.
 */
package com.fenvaro.video.videoutils

import android.content.Context
import android.content.Intent
import android.net.Uri

object ShareUtils {
    fun shareFilePath(
        context: Context,
        shareTitle: String,
        uriString: String,
        mimeType: String
    ) {
        val shareUri = Uri.parse(uriString)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, shareUri)
        intent.type = mimeType
        context.startActivity(Intent.createChooser(intent, shareTitle))
    }

    fun shareFilePaths(
        context: Context,
        shareTitle: String,
        uriStrings: List<String>,
        mimeType: String
    ) {
        // putParcelableArrayListExtra needs an ArrayList, so the parsed Uris are collected into
        // one. An empty input list still launches the chooser, with no streams attached.
        val shareUris: ArrayList<Uri> = ArrayList()
        for (uriString in uriStrings) {
            val uri = Uri.parse(uriString)
            shareUris.add(uri)
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris)
        intent.type = mimeType
        context.startActivity(Intent.createChooser(intent, shareTitle))
    }

    fun shareFileUri(
        context: Context,
        shareTitle: String, shareUri: Uri,
        mimeType: String
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, shareUri)
        intent.type = mimeType
        context.startActivity(Intent.createChooser(intent, shareTitle))
    }

    fun shareFileUris(
        context: Context,
        shareTitle: String, shareUris: ArrayList<Uri>,
        mimeType: String
    ) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris)
        intent.type = mimeType
        context.startActivity(Intent.createChooser(intent, shareTitle))
    }
}
