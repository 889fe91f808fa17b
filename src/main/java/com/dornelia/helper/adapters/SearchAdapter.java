/*
 * Adapter for search results that shows the question list a page of PAGE_SIZE at a time.
 * mShownCount is the only paging state: the constructor starts it at one page and nextPage grows
 * it. getCount, getItem and getItemViewType all compare positions against it, so the load-more row
 * always sits at position mShownCount. The caller must call nextPage when that row, whose item is
 * null, is picked.
 */
package com.dornelia.helper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.utils.TextUtils;

import java.util.List;

/**
 * Lists questions a page at a time, with the search words highlighted; while more remain, a last
 * "load more" row stands for them, and its item is null.
 */
public class SearchAdapter extends BaseAdapter {
    public static final int PAGE_SIZE = 10;

    private static final int TYPE_QUESTION = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private final LayoutInflater mInflater;
    private final List<RealmQuestion> mQuestions;
    private final String[] mWords;
    private int mShownCount;

    public SearchAdapter(Context context, List<RealmQuestion> questions, String[] words) {
        mInflater = LayoutInflater.from(context);
        mQuestions = questions;
        mWords = words;
        // Example: 23 questions start with 10 shown; an empty list starts at 0 with no load-more
        // row.
        mShownCount = Math.min(PAGE_SIZE, questions.size());
    }

    public void nextPage() {
        // With 23 questions the count steps 10, 20, 23; min stops it at the list size, so extra
        // calls change nothing.
        mShownCount = Math.min(mShownCount + PAGE_SIZE, mQuestions.size());
        notifyDataSetChanged();
    }

    private boolean hasMore() {
        return mShownCount < mQuestions.size();
    }

    @Override
    public int getCount() {
        // At 20 of 23 shown the count is 21, the extra row being load-more; at 23 of 23 hasMore is
        // false and the count is 23.
        return mShownCount + (hasMore() ? 1 : 0);
    }

    @Override
    public RealmQuestion getItem(int position) {
        return position < mShownCount ? mQuestions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the list from handing a load-more view to a question row, or the
        // reverse, when views are recycled.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mShownCount ? TYPE_QUESTION : TYPE_LOAD_MORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            // The load-more row has no data to bind, so a recycled view is returned unchanged.
            return convertView != null ? convertView : mInflater.inflate(R.layout.item_load_more, parent, false);
        }
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_search_result, parent, false);
        RealmQuestion question = getItem(position);
        ((TextView) view.findViewById(R.id.code_text_view)).setText(TextUtils.highlightSearch(question.getCode(), mWords));
        ((TextView) view.findViewById(R.id.question_text_view)).setText(TextUtils.highlightSearch(question.getText(), mWords));
        return view;
    }
}
