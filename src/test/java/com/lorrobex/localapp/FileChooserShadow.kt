package com.lorrobex.localapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The web engine's part of FileChooserParams.parseResult: the picked file's URI, none on cancel. */
@Implements(WebChromeClient.FileChooserParams::class)
class FileChooserShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
