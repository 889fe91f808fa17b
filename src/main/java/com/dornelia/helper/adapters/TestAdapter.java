package com.dornelia.helper.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dornelia.helper.model.RealmTestItem;
import com.dornelia.helper.ui.fragment.TestItemFragment;

import java.util.List;

/**
 * One page for each test item; the pager's default fragment tags are kept, as TestActivity finds
 * the pages by them.
 */
public class TestAdapter extends FragmentPagerAdapter {
    private final List<RealmTestItem> mTestItems;

    public TestAdapter(FragmentManager fragmentManager, List<RealmTestItem> testItems) {
        super(fragmentManager);
        mTestItems = testItems;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists under the default tag for
        // this position. An existing fragment is reused as it is.
        return TestItemFragment.newInstance(mTestItems.get(position));
    }

    @Override
    public int getCount() {
        return mTestItems.size();
    }
}
