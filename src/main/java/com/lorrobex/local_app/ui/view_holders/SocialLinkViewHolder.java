/*
 * Shows a social entry as a title line plus a tappable hyperlink; the two are set by separate
 * calls.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorrobex.local_app.R;

public class SocialLinkViewHolder extends RecyclerView.ViewHolder{
    public TextView tvTitle, tvLink;

    public SocialLinkViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
        tvLink = (TextView)itemView.findViewById(R.id.tvLink);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLink(String imageTitle, String url) {
        // LinkMovementMethod makes the anchor inside the text respond to taps; without it the link
        // is drawn but does nothing.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        // The url and label are joined into one anchor tag and parsed by Html.fromHtml, so the
        // label becomes the visible link text.
        String html = "<a href=\"" + url +"\">" + imageTitle + "</a>";
        tvLink.setText(Html.fromHtml(html));
    }


}
