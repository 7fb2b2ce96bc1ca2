/*
 * Fills an author card with a name, an uncached photo, an HTML blurb and up to three social rows
 * (Facebook, Twitter, email), each inflated from the same block layout into llSocialLinks. The
 * three holder fields remember the rows added by the last bind, so the next bind can take them out
 * before adding new ones.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.Author;
import com.lorrobex.local_app.utils.ImageUtils;

public class AuthorViewHolder extends TypedEntityViewHolder<Author> {
    ImageView ivAuthor ;
    TextView tvAuthorName;
    public TextView tvAuthorBlurb;
    Author mAuthor;
    LinearLayout llSocialLinks;


    SocialLinkViewHolder vhF;
    SocialLinkViewHolder vhT;
    SocialLinkViewHolder vhE;

    public AuthorViewHolder(View itemView) {
        super(itemView);
        ivAuthor = (ImageView) itemView.findViewById(R.id.ivContent);
        tvAuthorName = (TextView) itemView.findViewById(R.id.tvAuthor);
        tvAuthorBlurb = (TextView) itemView.findViewById(R.id.tvBlurb);
        llSocialLinks = (LinearLayout) itemView.findViewById(R.id.llSocialLinks);
    }

    @Override
    public void setValuesFromObject(Author item) {
        mAuthor = item;
        tvAuthorName.setText(item.getDisplayName());
        ImageUtils.loadImageNoCache(item.getTalent_image(), ivAuthor);
        // The blurb is HTML, and its markup is rendered as styled text.
        Spanned blurb = Html.fromHtml(item.getBlurb());
        item.getFacebook();

        LayoutInflater inflater = LayoutInflater.from(ivAuthor.getContext());

        // Rows added by the previous bind are removed, so a recycled holder does not stack them.
        if(vhF != null) llSocialLinks.removeView(vhF.itemView);
        if(vhT != null) llSocialLinks.removeView(vhT.itemView);
        if(vhE != null) llSocialLinks.removeView(vhE.itemView);

        // A holder whose field is empty keeps its reference from an earlier bind; that view was
        // already removed above, so removing it again next time does nothing.
        if(!TextUtils.isEmpty(item.getFacebook())) {
            View v = inflater.inflate(R.layout.social_link_block, null);
            llSocialLinks.addView(v);
            vhF = new SocialLinkViewHolder(v);
            vhF.setTitle("Facebook:");
            String[] splt = item.getFacebook().split("/");
            String handle = splt[splt.length - 1];
            vhF.setLink(handle, item.getFacebook());
        }
        if(!TextUtils.isEmpty(item.getTwitter())) {
            View v = inflater.inflate(R.layout.social_link_block, null);
            llSocialLinks.addView(v);
            vhT = new SocialLinkViewHolder(v);
            vhT.setTitle("Twitter:");
            String[] splt = item.getTwitter().split("/");
            String handle = splt[splt.length - 1];
            vhT.setLink(handle, item.getTwitter());
        }
        if(!TextUtils.isEmpty(item.getEmail())) {
            View v = inflater.inflate(R.layout.social_link_block, null);
            llSocialLinks.addView(v);
            vhE = new SocialLinkViewHolder(v);
            vhE.setTitle("Email:");
            // The email row only sets its text; unlike the other two rows, it is given no link.
            vhE.tvLink.setText(item.getEmail());
        }

        tvAuthorBlurb.setText(blurb);



    }
}
