/*
 * Binds an ImageFeeds entity to a list row by loading its header image and making a tap on the
 * image send a local broadcast. A live stream sends its stream URL. Otherwise, an entity URL
 * containing a fixed substring sends a fixed page URL, and any other tap sends nothing.
 */
package com.lorrobex.local_app.ui.view_holders

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorrobex.local_app.R
import com.lorrobex.local_app.entity.ImageFeeds
import com.lorrobex.local_app.utils.ImageUtils

class ImageFeedsViewHolder(itemView: View) : ClickableTypedEntityViewHolder<ImageFeeds>(itemView) {
    internal var tv: TextView? = null
    internal var imageView: ImageView = itemView.findViewById<View>(R.id.ivContent) as ImageView

    override fun setValuesFromObject(entity: ImageFeeds) {
        // The listener is replaced on every bind, so a recycled view acts on the entity it was
        // last bound to.
        imageView.setOnClickListener {
            var intent: Intent? = null

            // stream_live is compared as the string "true", so any other value, null included,
            // falls through to the URL check.
            if (entity.stream_live == "true") {
                intent = Intent("com.lorrobex.wdjtcbs58.liveStream")
                intent.putExtra("streamUrl", entity.stream_url)
            } else {
                if (entity.url != null) {
                    if (entity.url!!.contains("telemundo-state-sat-rad")) {
                        intent = Intent("com.lorrobex.wdjtcbs58.specificItemClick")
                        intent.putExtra("url", "http://www.weather-station.example/el-tiempo/telemundo-state-sat-rad")
                    }
                }
            }

            // intent stays null when neither case matches, and the tap then does nothing.
            if (intent != null) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
        }

        val image = entity.getImage("header_image")
        // The entity must hold a "header_image" image, since the !! throws otherwise.
        ImageUtils.loadImage(image!!.url, imageView)
    }
}
