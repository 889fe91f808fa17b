/*
 * Main menu screen whose three buttons each open another screen through that screen's static
 * starter. As a BaseActivity, it applies the licence access state by enabling or disabling the
 * whole layout under R.id.root.
 */
package com.dornelia.helper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dornelia.helper.R;
import com.dornelia.helper.utils.ViewUtils;

/**
 * The main menu: the catalogue, the search and the practice test.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * @param clearTop true to close the screens opened above the main menu
     */
    public static Intent getStartIntent(Context context, boolean clearTop) {
        Intent intent = new Intent(context, MainActivity.class);
        if (clearTop) {
            // With CLEAR_TOP, if a MainActivity is already in the task, the activities above it
            // are finished instead of a new one being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_catalog).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_catalog:
                SearchActivity.startCatalogActivity(this);
                break;
            case R.id.btn_search:
                SearchFilterActivity.startActivity(this);
                break;
            case R.id.btn_test:
                TestingFilterActivity.startActivity(this);
                break;
        }
    }

    @Override
    public void setUiEnabled(boolean enabled) {
        // Walks the whole view tree, so every button under the root is covered, including any
        // added to the layout later.
        ViewUtils.setHierarchyEnabled((ViewGroup) findViewById(R.id.root), enabled);
    }
}
