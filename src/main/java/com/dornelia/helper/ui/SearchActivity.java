/*
 * Shows a list of questions. With a RealmSearch in the launching intent it lists the matches, and
 * without one it lists every stored question as a catalog. onCreate reads the optional extra,
 * loads the results from StorageHelper and hands them, with the query's terms, to SearchAdapter.
 * In catalog form the screen keeps a button that opens SearchFilterActivity and closes this
 * screen. In search form that button is hidden and an empty result shows a message instead.
 * Tapping a row opens that question with the same terms, and a null row asks the adapter for its
 * next page.
 */
package com.dornelia.helper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornelia.helper.R;
import com.dornelia.helper.adapters.SearchAdapter;
import com.dornelia.helper.db.StorageHelper;
import com.dornelia.helper.model.RealmQuestion;
import com.dornelia.helper.model.RealmSearch;
import com.dornelia.helper.utils.AnalyticsUtils;
import com.dornelia.helper.utils.ViewUtils;

import java.util.List;

public class SearchActivity extends BaseActivity {

    private static final String EXTRA_QUERY = "query";

    private static final String TAG = "SeaHelper";
    private RealmSearch<RealmQuestion> mQuery;
    private TextView mNoResultsTextView;
    private SearchAdapter mListAdapter;

    /**
     * Launches with no query; onCreate treats a missing query as the catalog.
     */
    public static void startCatalogActivity(Activity activity) {
        startSearchActivity(activity, null);
    }

    /**
     * Analytics records the query before launch. A null query adds no extra, so mQuery stays null
     * in the new screen.
     */
    public static void startSearchActivity(Activity activity, RealmSearch query) {
        AnalyticsUtils.trackEvent(AnalyticsUtils.ACTION_SEARCH_RESULT_SCREEN, null, query);
        Intent intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
        if (query != null) {
            intent.putExtra(EXTRA_QUERY, query);
        }
        activity.startActivity(intent);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item is taken as a request for more rows, so nextPage runs instead of opening
            // a question. The catalog passes an empty term array, the same value SearchAdapter
            // receives in onCreate.
            RealmQuestion question = mListAdapter.getItem(position);

            if (question != null) {
                QuestionActivity.startActivity(SearchActivity.this, question, mQuery != null ? mQuery.getQuery() : new String[]{});
            } else {
                mListAdapter.nextPage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_results);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.label_search_results);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_actionbar);

        ListView searchResultsListView = (ListView) findViewById(R.id.search_results_list);
        mNoResultsTextView = (TextView) findViewById(R.id.emptyTextView);

        searchResultsListView.setOnItemClickListener(mOnItemClickListener);

        Bundle extras = getIntent().getExtras();

        List<RealmQuestion> questionResult;
        if (extras != null && extras.containsKey(EXTRA_QUERY)) {
            // mQuery is assigned only here. Every later null check on it is what separates catalog
            // mode from search mode.
            mQuery = (RealmSearch) extras.getSerializable(EXTRA_QUERY);
            questionResult = StorageHelper.searchQuestion(mQuery);
        } else {
            questionResult = StorageHelper.getAllQuestion(RealmQuestion.class);
        }

        View searchBtn = findViewById(R.id.btn_search);
        // In the catalog, the search button opens the filter screen and then calls finish, so this
        // list is not left under it.
        if (mQuery == null) {
            getSupportActionBar().setTitle(R.string.title_catalog);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFilterActivity.startActivity(SearchActivity.this);
                    finish();
                }
            });
        } else {
            searchBtn.setVisibility(View.GONE);
        }

        // The message appears only for a search, never for an empty catalog. A null result counts
        // as empty, and the raw query text is inserted into an HTML-formatted string.
        if (mQuery != null && (questionResult == null || questionResult.size() == 0)) {
            mNoResultsTextView.setText(Html.fromHtml(getString(R.string.label_empty_search, mQuery.getRawQuery())));
            mNoResultsTextView.setVisibility(View.VISIBLE);
        }

        mListAdapter = new SearchAdapter(this, questionResult, mQuery != null ? mQuery.getQuery() : new String[]{});

        searchResultsListView.setAdapter(mListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, but super is still called and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUiEnabled(boolean enabled) {
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), enabled);
    }
}
