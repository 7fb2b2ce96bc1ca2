/*
 * Binds one top-level navigation-menu row to a SectionTag and turns taps on it into actions.
 * Sections with sub-navigation toggle an expanded flag, report it to the MenuTitleClickListener
 * and play an indicator animation. Other sections are matched by tag and either send a local
 * broadcast or open the app's system settings page. setSectionTag must run before a tap does
 * anything, because the click handler ignores taps while sectionTag is null.
 */
package com.lorrobex.local_app.ui.view_holders;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.Config;
import com.lorrobex.local_app.LocalApplication;
import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.SectionTag;
import com.lorrobex.local_app.ui.MenuIcons;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;
    ImageView ivIcon, ivIndicator;

    SectionTag sectionTag;
    View itemView;
    MenuTitleClickListener listener;
    /**
     * Whether this row's sub-navigation is open; flipped on each tap of a section with
     * sub-navigation.
     */
    private boolean isExpanded = false;

    AnimationDrawable drawableExpand, drawableCollapse;

    public MenuItemViewHolder(View itemView, MenuTitleClickListener listener) {
        super(itemView);
        this.listener = listener;

        tvTitle = (TextView)itemView.findViewById(R.id.tvMenuTitle);
        ivIndicator = (ImageView) itemView.findViewById(R.id.ivMenuIndicator);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);

        // Both indicator animations are tinted with the primary colour once here, and every later
        // bind and tap reuses these same two drawables.
        int colorPrimary = itemView.getContext().getResources().getColor(R.color.colorPrimary);
        drawableExpand = (AnimationDrawable) itemView.getContext().getResources().getDrawable(R.drawable.menu_expand);
        drawableCollapse = (AnimationDrawable) itemView.getContext().getResources().getDrawable(R.drawable.menu_collapse);


        drawableExpand.setTint(colorPrimary);
        drawableCollapse.setTint(colorPrimary);

        ivIndicator.setImageDrawable(drawableCollapse);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sectionTag != null) {
                    if (sectionTag.hasSubnav()) {
                        // The flag is flipped before the listener is called, so the listener
                        // receives the new state: true when the sub-navigation should open, false
                        // when it should close.
                        isExpanded = !isExpanded;
                        listener.onMenuTitleClick(sectionTag, isExpanded);
                        if(!isExpanded) {
                            ivIndicator.setImageDrawable(drawableExpand);
                            drawableExpand.start();

                        }
                        else{
                            ivIndicator.setImageDrawable(drawableCollapse);
                            drawableCollapse.start();
                        }
                    }
                    else if(sectionTag.getTag().equals("home")) {
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.homeClick");
                        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    }
                    else if(Config.APP_MODE == Config.APPMODE.DEV
                            && sectionTag.getTag().equals("test")) {
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.test");
                        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    }
                    else if(sectionTag.getTag().equals("el-tiempo")){ //Spanish section
                        // Unlike the generic case, this broadcast carries a fixed url extra
                        // instead of the section's tag and name.
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.specificItemClick");
                        intent.putExtra("url", "http://station.example/el-tiempo");
                        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    }
                    else if(sectionTag.getTag().equals("settings")) {
                        // The activity is started from the application context rather than an
                        // activity, which is why FLAG_ACTIVITY_NEW_TASK is needed; Android refuses
                        // such a start without it.
                        Intent intent =    new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package",
                                LocalApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        LocalApplication.getInstance().startActivity(intent);
                    }
                    else {
                        // Every remaining tag is broadcast with the tag itself and the section's
                        // name as title.
                        Intent intent = new Intent("com.lorrobex.wdjtcbs58.taggedItemClick");
                        intent.putExtra("tag", sectionTag.getTag());
                        intent.putExtra("title", sectionTag.getName());
                        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
                    }

                }
            }
        });

    }

    /**
     * Binds the row and shows the indicator only for sections with sub-navigation. Bound to another
     * section, the row starts collapsed again, with the indicator as the constructor sets it.
     */
    public void setSectionTag(SectionTag sectionTag) {
        // Compared by reference, so binding the same SectionTag object again keeps the expanded
        // flag and the current animation frame.
        if (this.sectionTag != sectionTag) {
            isExpanded = false;
            // Rewinds the collapse animation to its first frame so a recycled row does not show a
            // frame left over from the previous section.
            drawableCollapse.selectDrawable(0);
            ivIndicator.setImageDrawable(drawableCollapse);
        }
        this.sectionTag = sectionTag;
        tvTitle.setText(sectionTag.getName());
        int resId = MenuIcons.getIcon(sectionTag.getAppIcon());
        ivIcon.setImageResource(resId);
        // GONE rather than INVISIBLE, so rows without sub-navigation also give up the indicator's
        // layout space.
        if(sectionTag.hasSubnav()) {
            ivIndicator.setVisibility(View.VISIBLE);
        }
        else {
            ivIndicator.setVisibility(View.GONE);
        }
    }





    /**
     * Called on each tap of a section with sub-navigation; isExpanding is the row's new expanded
     * state.
     */
    public interface MenuTitleClickListener {
        void onMenuTitleClick(SectionTag sectionTag, boolean isExpanding);
    }
}
