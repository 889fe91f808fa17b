package com.dornelia.helper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmTestItem;

import java.util.List;

/**
 * The page numbers 1 to n of a test, the selected page and the answered ones in their own colours.
 */
public class TestPageIndexAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<RealmTestItem> mTestItems;
    /**
     * No page is selected until TestActivity selects the first one.
     */
    private int mSelectedPosition = -1;

    public TestPageIndexAdapter(Context context, List<RealmTestItem> testItems) {
        mInflater = LayoutInflater.from(context);
        mTestItems = testItems;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Does not redraw the list; the caller has to call notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }

    @Override
    public RealmTestItem getItem(int position) {
        // Throws for a position outside the list, including -1.
        return mTestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_test_page_index, parent, false));
        // Pages are numbered from 1, so position 0 shows "1". The selected colour wins over the
        // answered colour.
        view.setText(String.valueOf(position + 1));
        // TwoWayView sets its children's selected state itself, so the states are told by colour.
        view.setBackgroundResource(position == mSelectedPosition ? R.color.accent
                : getItem(position).isPassed() ? R.color.page_index_answered : R.color.page_index_default);
        return view;
    }
}
