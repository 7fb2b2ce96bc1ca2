/*
 * Builds a collapsible navigation menu for a RecyclerView from one flat list that mixes SectionTag
 * titles and SubNavLink children, and tells the two apart by class to pick a layout and a holder.
 * setMenuTags rebuilds the list with a home entry first and the filtered navigation tags after it,
 * then refreshes the whole view. Title holders get this adapter as their click listener, so a
 * title click comes back to onMenuTitleClick. That method splices the tag's sub-links into the
 * list right after the title, or removes them, and notifies only the affected range.
 */
package com.lorrobex.local_app.entity.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.MenuTags;
import com.lorrobex.local_app.entity.SectionTag;
import com.lorrobex.local_app.entity.SubNavLink;
import com.lorrobex.local_app.ui.view_holders.MenuItemViewHolder;
import com.lorrobex.local_app.ui.view_holders.SubMenuViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MenuItemViewHolder.MenuTitleClickListener {
    public static final int MENU_TITLE = 0;
    public static final int SUB_MENU_ITEM = 1;
    /**
     * Titles and their expanded children in display order; null until setMenuTags runs.
     */
    List<Object> items;
    MenuTags menuTags;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case MENU_TITLE:
                view = inflater.inflate(R.layout.menu_title, parent, false);
                // Passing this adapter as the listener is what routes title clicks to
                // onMenuTitleClick.
                viewHolder = new MenuItemViewHolder(view, this);
                break;
            default:
                view = inflater.inflate(R.layout.menu_child, parent, false);
                viewHolder = new SubMenuViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Section names matched exactly, case included, against SectionTag.getName; a matching tag is
     * left out of the menu.
     */
    private static List<String> bannedMenuTitles = new ArrayList<>();

    static {
        bannedMenuTitles.add("Contests");
        bannedMenuTitles.add("About Us");
        bannedMenuTitles.add("Sweepstakes");
        bannedMenuTitles.add("About");
    }

    public void setMenuTags(Context context, MenuTags menuTags) {
        // A fresh list holding only titles replaces any expanded state, so every section starts
        // collapsed.
        items = new ArrayList<>();
        SectionTag homeTag = new SectionTag();
        homeTag.setDisplayName(context.getString(R.string.home));
        homeTag.setName(context.getString(R.string.home));
        homeTag.setAppIcon("0");
        homeTag.setTag("home");
        homeTag.setHasSubnav(false);
        items.add(homeTag);

        if (menuTags != null && menuTags.getNavigationTags() != null) {
            for (SectionTag sectionTag : menuTags.getNavigationTags()) {
                // A banned tag is skipped here but still goes through the icon and sub-link
                // changes below.
                if (!bannedMenuTitles.contains(sectionTag.getName()))
                    items.add(sectionTag);

                if (sectionTag.getTag().equals("weather")) sectionTag.setAppIcon("18");
                if (sectionTag.getTag().equals("settings")) sectionTag.setAppIcon("17");

                // Add local weather to the sub-navigation links.
                if (sectionTag.getTag().equals("weather")) {
                    SubNavLink localWeather = new SubNavLink();
                    localWeather.setText("Local Weather");
                    localWeather.setLink("Local Weather");
                    // Index 0 puts Local Weather ahead of the section's own links.
                    sectionTag.getSubnavLinks().add(0, localWeather);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == MENU_TITLE)
            ((MenuItemViewHolder)holder).setSectionTag((SectionTag)items.get(position));
        else
            ((SubMenuViewHolder)holder).setSubNavLink((SubNavLink)items.get(position));
    }

    @Override
    public int getItemCount() {
        // Returning zero before setMenuTags runs keeps RecyclerView from calling getItemViewType
        // on a null list.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof SubNavLink) ? SUB_MENU_ITEM : MENU_TITLE;
    }

    @Override
    public void onMenuTitleClick(SectionTag sectionTag, boolean shown) {
        if (shown){
            // Example: with [Home, News, Weather] and Weather holding 3 links, startIndex is 3 and
            // the links fill positions 3 to 5.
            int startIndex = items.indexOf(sectionTag)+1;
            List<SubNavLink> subNavLinkList = sectionTag.getSubnavLinks();
            items.addAll(startIndex, subNavLinkList);
            notifyItemRangeInserted(startIndex, subNavLinkList.size());
        } else {
            int startIndex = items.indexOf(sectionTag)+1;
            int itemsRemoved = 0;
            // A title in the last position has no children to remove.
            if (items.size() <= startIndex)
                return;
            // Removing at a fixed index shifts the next item into it, and the loop stops at the
            // next SectionTag or the end. Example: for [Home, Weather, L1, L2, Settings], hiding
            // Weather removes L1 and L2 at index 2 and reports the range (2, 2).
            while (startIndex < items.size() && (items.get(startIndex) instanceof SubNavLink)) {
                items.remove(startIndex);
                itemsRemoved++;
            }
            notifyItemRangeRemoved(startIndex, itemsRemoved);
        }
    }
}
