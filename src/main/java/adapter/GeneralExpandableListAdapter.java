/*
 * Feeds an ExpandableListView from two shared collections: titles fixes the order and number of
 * groups, and sections maps each title to its row texts. Every lookup goes from position to title,
 * then from title to list, so sections must hold a list for every title. Group and row views are
 * single TextViews inflated from list_group and list_item, or the recycled view the list passes
 * back.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvavio.adimov.vallador.R;

import java.util.List;
import java.util.Map;

/**
 * Shows each title as a group and the list the sections map holds for it as that group's rows.
 */
public class GeneralExpandableListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<String> titles;
    public final Map<String, List<String>> sections;

    public GeneralExpandableListAdapter(Context context, List<String> titles, Map<String, List<String>> sections) {
        this.context = context;
        this.titles = titles;
        this.sections = sections;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in sections makes get return null and this call throw, while an
        // empty list gives a group with no rows.
        return sections.get(titles.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return sections.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and the cast holds only while the layout's root is a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_group, parent, false));
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
        view.setText(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are for display only: false marks every child as not selectable.
        return false;
    }
}
