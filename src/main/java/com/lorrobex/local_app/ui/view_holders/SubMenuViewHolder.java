/*
 * Binds one sub-navigation entry of the menu and routes taps by its link. Links starting with http
 * open in an external viewer, the Local Weather entry launches a separate weather app or its store
 * page, and anything else goes out as a local broadcast carrying the link as a tag. setSubNavLink
 * must run before the row is tapped, because the click handler reads subNavLink without a null
 * check.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.SubNavLink;
import com.lorrobex.local_app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SubMenuViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    SubNavLink subNavLink;

    /**
     * Shared by all instances and filled once, when the class is first loaded, from the
     * application's string resources; LocalApplication's instance must exist by then.
     */
    static String schoolClosingTag, webSite, websiteForTags;
    static List<String> websiteTags = new ArrayList<>();
    static {
        Resources resources = LocalApplication.getInstance().getResources();
        schoolClosingTag = resources.getString(R.string.school_closing_tag);
        websiteTags.add(resources.getString(R.string.weather_map_tag));
        websiteTags.add(schoolClosingTag);
        websiteTags.add(resources.getString(R.string.traffic_map_tag));
        webSite = resources.getString(R.string.website);
        websiteForTags = resources.getString(R.string.website_for_tags);
    }


    public SubMenuViewHolder(final View itemView) {
        super(itemView);
        tvTitle = (TextView)itemView.findViewById(R.id.tvMenuChild);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag;
                // A leading slash is dropped, so /weather-map and weather-map give the same tag;
                // the http check below still tests the raw link.
                if(subNavLink.getLink().startsWith("/")) {
                    tag = subNavLink.getLink().substring(1);
                }
                else {
                    tag = subNavLink.getLink();
                }

                if(subNavLink.getLink().startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(subNavLink.getLink()));
                    itemView.getContext().startActivity(intent);
                }
                else if(tag.equals("Local Weather")) {
                    String weatherPackage = v.getContext().getResources().getString(R.string.weather_package);
                    // ATTEMPT to launch the app
                    Intent launchIntent = v.getContext().getPackageManager().getLaunchIntentForPackage(weatherPackage);
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, and the fallback then opens the package's store
                    // details page.
                    if(launchIntent == null) {
                        launchIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + weatherPackage));
                    }
                    v.getContext().startActivity(launchIntent);
                }
                else {
                    Intent intent;

                    // Only tags in websiteTags get a url extra: the school-closing tag is appended
                    // to website and the others to website_for_tags, so tag t becomes base + "/" +
                    // t.
                    if(websiteTags.contains(tag)) {
                        intent = new Intent("com.lorrobex.wdjtcbs58.specificItemClick");
                        intent.putExtra("url", tag.equals(schoolClosingTag) ? webSite + "/" + tag : websiteForTags + "/" + tag);
                    }
                    else{
                        intent = new Intent("com.lorrobex.wdjtcbs58.taggedItemClick");
                    }

                    intent.putExtra("title", subNavLink.getText());
                    intent.putExtra("tag", tag);
                    Utils.sendBroadcast(v.getContext(), intent);
                }
            }
        });
    }



    public void setSubNavLink(SubNavLink subNavLink) {
        this.subNavLink = subNavLink;
        tvTitle.setText(subNavLink.getText());
    }


}
