/*
 * Shows each home feed entry as a WebView row in a RecyclerView. Binding a row makes the shared
 * progress bar visible and asks HomeViewHolder to load the entry's url. When the holder reports
 * back, the loaded flag goes to isLoadedCallback and the bar is hidden. Navigation events from the
 * page go directly to navigationCallback.
 */
package com.lorrobex.localapp.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lorrobex.localapp.R
import com.lorrobex.localapp.data.HomeItem
import com.lorrobex.localapp.data.WebViewConsoleMessage
import com.lorrobex.localapp.holders.HomeViewHolder
import com.lorrobex.localapp.interfaces.RequestCallback
import java.util.ArrayList

class HomeAdapter( val homeFeed: ArrayList<HomeItem>,
                   val isLoadedCallback: RequestCallback<Boolean>,
                   val progress: ProgressBar,
                   val navigationCallback: RequestCallback<WebViewConsoleMessage>,
                   val mActivity: Activity)
    :  RecyclerView.Adapter<HomeViewHolder>() {

    private val TAG = "HomeAdapter"


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        // The root of the item_home layout must be a WebView, or this cast throws.
        val webView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home, parent, false) as WebView
        return HomeViewHolder(
            webView, mActivity
        )
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {

        val url = homeFeed[position].url
        var isLoaded = false
        // The bar is shared by all rows, so it is hidden as soon as any row reports back.
        setProgressBarVisibility(ProgressBar.VISIBLE)
        holder.loadWebView(url, object : RequestCallback<Boolean> {
            override fun <T> getResponse(obj: T) {
                // The cast throws if the holder reports anything other than a Boolean.
                obj as Boolean
                isLoaded = obj
                isLoadedCallback.getResponse(isLoaded)
                setProgressBarVisibility(ProgressBar.GONE)
            }
        }, navigationCallback )
    }

    override fun getItemCount(): Int {
        return homeFeed.size
    }


    internal fun setProgressBarVisibility(visibility: Int) {
        // Writes the visibility only when it differs from the current value.
        if (progress.visibility != visibility) {
            progress.visibility = visibility
        }
    }

}
