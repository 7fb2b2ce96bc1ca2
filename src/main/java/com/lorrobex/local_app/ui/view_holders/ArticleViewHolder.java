/*
 * Binds one Articles item into a news tile: title, relative published time, an article or video
 * icon, an image picked by preferred rendition, and a share button that sends the website string
 * plus the article url. Click handling depends on the item. ImageFeeds items are routed by their
 * url and stream url to local broadcasts or an external launch, and other items fall back to the
 * shared typed-item listener. Url-only items of view type 11 get a direct url broadcast last. Each
 * bind first resets listeners and visibility, so a recycled holder carries nothing over.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Articles;
import com.lorrobex.local_app.entity.Image;
import com.lorrobex.local_app.entity.ImageFeeds;
import com.lorrobex.local_app.utils.DateUtils;
import com.lorrobex.local_app.utils.ImageUtils;
import com.lorrobex.local_app.utils.Utils;

public class ArticleViewHolder extends ClickableTypedEntityViewHolder<Articles> {

    public static final String VIDEO = "video";
    public static final String ARTICLE = "stories";

    public ImageView ivContent;
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvUpdated;
    public View vBar;
    public ImageView shareButton;
    /**
     * Image rendition tried first in setValuesFromObject; it stays set across binds until
     * setPreferredImage changes it.
     */
    String preferredImage = "thumbnail_image";

    public ArticleViewHolder(View itemView) {
        super(itemView);

        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvUpdated = (TextView) itemView.findViewById(R.id.tvUpdated);
        ivContent = (ImageView) itemView.findViewById(R.id.ivContent);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        vBar = itemView.findViewById(R.id.vBar);

        shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
    }

    /**
     * Returns this so it can be chained before a bind.
     */
    public ArticleViewHolder setPreferredImage(String preferredImage) {
        this.preferredImage = preferredImage;
        return this;
    }

    @Override
    public void setValuesFromObject(final Articles article) {
        if(shareButton != null){
            shareButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The new-task flag lets the send activity start even when the view's context
                    // is not an activity.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Add data to the intent, the receiving app will decide what to do with it.
                    share.putExtra(Intent.EXTRA_TEXT, ivContent.getResources().getString(R.string.website) + article.getUrl());
                    v.getContext().startActivity(share);
                }
            });
        }

        // A recycled holder drops the previous item's listeners and shows the title and date
        // again; a stream tile below hides them.
        ivContent.setOnClickListener(null);
        // setOnClickListener marks a view clickable even when given null, so the flag is cleared
        // again; otherwise the image would take taps meant for the row listener on mView.
        ivContent.setClickable(false);
        mView.setOnClickListener(null);
        tvTitle.setVisibility(View.VISIBLE);
        if (tvUpdated != null) tvUpdated.setVisibility(View.VISIBLE);

        if (article instanceof ImageFeeds) {
            ImageFeeds imageFeeds = (ImageFeeds) article;
            boolean isStream = imageFeeds.getStream_url() != null;
            // Tested before the "weather" branch, so a url matching both markers goes here; the
            // broadcast then carries a fixed address rather than the article url.
            if (article.getUrl() != null && article.getUrl().contains("telemundo-state-sat-rad")) {
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.specificItemClick");
                        intent.putExtra("url", "http://www.station.example/weather/state-sat-rad");
                        LocalBroadcastManager.getInstance(ArticleViewHolder.this.mContext).sendBroadcast(intent);
                    }
                });

            }else if (article.getUrl() != null && article.getUrl().contains("weather")) {
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            String packageName = v.getContext().getResources().getString(R.string.weather_package);
                        // The launch intent is null when no installed package has that name, which
                        // the fallback below handles.
                        Intent i = v.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (i == null) {
                            // not installed: open its store page instead
                            i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(i);
                    }
                });
            } else if (isStream) {
                // Stream tiles show the image alone, and tapping it broadcasts the stream url.
                tvUpdated.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent stream = new Intent("com.lorrobex.wdjtcbs58.liveStream");
                        stream.putExtra("streamUrl", imageFeeds.getStream_url());
                        LocalBroadcastManager.getInstance(ArticleViewHolder.this.mContext).sendBroadcast(stream);
                    }
                });
            } else if (article.getUrl() != null && article.getUrl().length() > 0) {
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.specificItemClick");
                        intent.putExtra("url", ivContent.getResources().getString(R.string.website) + article.getUrl());
                        LocalBroadcastManager.getInstance(ArticleViewHolder.this.mContext).sendBroadcast(intent);
                    }
                });
            } else {
                // An ImageFeeds item with no url and no stream url gets the shared listener, which
                // clears the row listener because the url is null.
                super.setListenerForObject(article);
            }
        } else {
            super.setListenerForObject(article);
        }

        tvTitle.setText(article.getTitle());
        final String date = article.getPublished();

        if (ivIcon != null) {
            if (article.hasVideo()) {
                ivIcon.setImageResource(R.drawable.ic_videocam48dp);
            } else {
                ivIcon.setImageResource(R.drawable.ic_article);
            }
        }

        if (tvUpdated != null) {
            if (date != null && !date.isEmpty()) {
                // DateUtils turns the published string into upper-cased relative text; a null or
                // empty date skips this and leaves the view's text unchanged.
                String timeAgo = DateUtils.getTimeUpdatedString(itemView.getContext(), date).toUpperCase();

                tvUpdated.setText(timeAgo);
            }
        }

        // Falls back to the largest image when the preferred rendition is missing, and to the 16:9
        // placeholder when there is no image at all.
        Image image = article.getImage(preferredImage);
        if (image == null) {
            image = article.getLargestImage();
        }

        if (image != null) {
            ImageUtils.loadImage(image.getUrl(), ivContent);
        }else{
            ivContent.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.placeholder_16_9));
        }

        // articles given only by url (view type 11, no id) open that url directly
        if (article.getViewType() == 11 && article.getUrl() != null && article.getId() == null) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent("com.lorrobex.wdjtcbs58.specificItemClick");
                    i.putExtra("url", article.getUrl());
                    Utils.sendBroadcast(mContext, i);
                }
            });
        }


    }

    class TimeAgoRunnable implements Runnable {
        Handler handler;

        public TimeAgoRunnable(Context context) {
            handler = new Handler();
        }

        @Override
        public void run() {
        }
    }

    /**
     * Shows or removes the bar; GONE also frees its layout space.
     */
    public void showBar(boolean show) {
        if (show) {
            vBar.setVisibility(View.VISIBLE);
        } else {
            vBar.setVisibility(View.GONE);
        }
    }
}
