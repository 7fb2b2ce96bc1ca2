/*
 * Backs an expandable menu whose groups are the SectionTag keys of a map and whose children are
 * the SubNavLink lists stored under those keys. The constructor copies the key set into a list in
 * the map's iteration order, and every group position indexes that list, so group order follows
 * the map and keys added to the map afterwards are not shown. Group rows show the tag name in bold
 * beside an icon; child rows show the link text.
 */
package com.lorrobex.local_app.entity.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrobex.local_app.R;
import com.lorrobex.local_app.entity.SectionTag;
import com.lorrobex.local_app.entity.SubNavLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandedMenuAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    Map<SectionTag,List<SubNavLink>> mExpandableListDetail;

    /**
     * Group positions map through this list; group 0 is the first key the map's keySet yielded at
     * construction.
     */
    List<SectionTag> keys;


    public ExpandedMenuAdapter(Context context, Map<SectionTag, List<SubNavLink>> expandableListDetail) {
        mContext = context;
        this.mExpandableListDetail = expandableListDetail;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        keys = new ArrayList<>();
        for(SectionTag sectionTag : mExpandableListDetail.keySet()) {
            keys.add(sectionTag);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Relies on the group having a list; getChildrenCount reports 0 for a key that maps to
        // null, so no child position exists there.
        return mExpandableListDetail.get(keys.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String expandedListText = ((SubNavLink) getChild(groupPosition, childPosition)).getText();
        // Reuses the recycled row when one is given and inflates a fresh item only otherwise; the
        // text is set in both cases.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.expanded_menu_item, null);
        }
       TextView textView = (TextView) convertView.findViewById(R.id.tvExpandedMenu);
        textView.setText(expandedListText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mExpandableListDetail.get(keys.get(groupPosition)) == null ? 0 : mExpandableListDetail.get(keys.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return keys.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return keys.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String listTitle = ((SectionTag) getGroup(groupPosition)).getName();
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.menu_title, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvMenuTitle);
        ImageView ivMenuicon = (ImageView) convertView.findViewById(R.id.ivMenuIcon);

        // Every group gets the same icon drawable, whatever its tag.
        ivMenuicon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_sports));
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setText(listTitle);
        getChildrenCount(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
