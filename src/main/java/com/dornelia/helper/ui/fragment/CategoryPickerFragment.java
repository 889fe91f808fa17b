/*
 * Builds a two-column list of subcategory checkboxes grouped under category titles, plus a
 * common-questions checkbox and check-all and uncheck-all buttons. Checked states are read from
 * and written to PrefManager, so they persist across screens. Each change is reported to one
 * FilterConfigChangedListener. Category data is loaded in onActivityCreated, after onCreateView
 * has found the containers, so getCategories and getCheckedFields must not be relied on before
 * then. getCheckedFields rereads the live checkbox states on each call, finding each box by its
 * subcategory tag.
 */
package com.dornelia.helper.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornelia.helper.App;
import com.dornelia.helper.R;
import com.dornelia.helper.model.CesCategory;
import com.dornelia.helper.model.CesSubcategory;
import com.dornelia.helper.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPickerFragment extends Fragment {
    private LinearLayout mLeftViewContainer;
    private LinearLayout mRightViewContainer;
    private List<CesCategory> mCategories;
    private LayoutInflater mLayoutInflater;
    private List<CheckBox> mCheckBoxesList;
    private FilterConfigChangedListener mFilterListener;
    private CheckBox mCommonQuestionsCheckBox;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories_picker, container, false);

        view.findViewById(R.id.button_check_all).setOnClickListener(mClickListener);
        view.findViewById(R.id.button_uncheck_all).setOnClickListener(mClickListener);

        mLeftViewContainer = (LinearLayout) view.findViewById(R.id.leftViewContainer);
        mRightViewContainer = (LinearLayout) view.findViewById(R.id.rightViewContainer);
        mCommonQuestionsCheckBox = (CheckBox) view.findViewById(R.id.common_questions_checkbox);

        // The stored state is applied before the listener is attached, so restoring neither writes
        // back to prefs nor notifies.
        mCommonQuestionsCheckBox.setChecked(App.getInstance().
                getPrefManager().isCheckedCommonQuestions());
        mCommonQuestionsCheckBox.setOnCheckedChangeListener(mCheckedChanged);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mCategories = JsonUtils.getCesCategories(getActivity());
        createCategoriesViews(mCategories);
    }

    /**
     * Rebuilds mCheckBoxesList from scratch. Categories without subcategories get no title and no
     * boxes. A right side puts a category in the right column, and any other side puts it in the
     * left.
     */
    private void createCategoriesViews(List<CesCategory> categories) {
        mCheckBoxesList = new ArrayList<>();
        for (CesCategory category : categories) {
            if (category.getSubcategories().isEmpty()) {
                continue;
            }
            TextView categoryTextView = getCategoryTitleView(category);
            if (category.getSide() == CesCategory.CategorySide.right) {
                mRightViewContainer.addView(categoryTextView);
            } else {
                mLeftViewContainer.addView(categoryTextView);
            }

            for (CesSubcategory subCategory : category.getSubcategories()) {
                CheckBox checkBox = getSubCategoryCheckBox(category, subCategory);
                if (category.getSide() == CesCategory.CategorySide.right) {
                    mRightViewContainer.addView(checkBox);
                } else {
                    mLeftViewContainer.addView(checkBox);
                }
                mCheckBoxesList.add(checkBox);
            }
        }
    }

    public void setFilterListener(FilterConfigChangedListener filterListener) {
        mFilterListener = filterListener;
    }

    public List<CesCategory> getCategories() {
        return mCategories;
    }

    /**
     * Maps each category to its checked subcategories in list order; categories with none checked
     * are left out, so nothing checked gives an empty map.
     */
    public Map<CesCategory, List<CesSubcategory>> getCheckedFields() {
        Map<CesCategory, List<CesSubcategory>> checkedTopicsMap = new HashMap<>();
        boolean isEngineChecked = false;
        for (CesCategory category : mCategories) {
            for (CesSubcategory subCategory : category.getSubcategories()) {
                // Finds the box by its default tag, the subcategory object set in
                // getSubCategoryCheckBox.
                CheckBox checkBox = (CheckBox) getView().findViewWithTag(subCategory);
                boolean isChecked = checkBox.isChecked();
                // Once an "engine" subcategory has been counted as checked, every subcategory of a
                // "vessels" category reached later is treated as unchecked. This depends on list
                // order: with engine in an earlier category, checked vessels boxes are dropped,
                // but if vessels comes first they are kept.
                if("vessels".equals(category.getValue()) && isEngineChecked ) {
                    isChecked = false;
                }
                if (isChecked) {
                    if("engine".equals(subCategory.getValue())) {
                        isEngineChecked = true;
                    }
                    List<CesSubcategory> subcategories;
                    if (!checkedTopicsMap.containsKey(category)) {
                        subcategories = new ArrayList<>();
                        checkedTopicsMap.put(category, subcategories);
                    } else {
                        subcategories = checkedTopicsMap.get(category);
                    }
                    subcategories.add(subCategory);
                }
            }
        }
        return checkedTopicsMap;
    }

    public boolean isCommonSearch() {
        return mCommonQuestionsCheckBox.isChecked();
    }

    private TextView getCategoryTitleView(CesCategory category) {
        // Inflated against the left container only for its layout params; the caller decides which
        // column the view joins.
        TextView categoryTextView = (TextView) mLayoutInflater.inflate(
                R.layout.category_text_view, mLeftViewContainer, false);
        categoryTextView.setText(category.getName() + ":");
        return categoryTextView;
    }

    private CheckBox getSubCategoryCheckBox(CesCategory category, CesSubcategory subCategory) {
        CheckBox categoryCheckBox = (CheckBox) mLayoutInflater.inflate(R.layout.subcategory_checkbox,
                mLeftViewContainer, false);
        categoryCheckBox.setText(subCategory.getName());
        // Two tags: the keyed one holds the category and the default one holds the subcategory,
        // which the change listener and getCheckedFields read.
        categoryCheckBox.setTag(R.id.TAG_CATEGORY, category);
        categoryCheckBox.setTag(subCategory);
        categoryCheckBox.setChecked(App.getInstance().getPrefManager().
                isSubcategoryChecked(subCategory.getValue()));
        // The listener is attached after the stored state is applied, so building the views fires
        // no callbacks.
        categoryCheckBox.setOnCheckedChangeListener(mCheckedChanged);
        return categoryCheckBox;
    }

    /**
     * Checks or unchecks every box. Each box whose state actually changes fires the listener,
     * saving its pref and triggering a recount, so one tap can notify once per box. Does nothing
     * before the views are built.
     */
    private void setChecked(boolean isChecked) {
        if (mCheckBoxesList != null) {
            for (CheckBox checkBox : mCheckBoxesList) {
                checkBox.setChecked(isChecked);
            }
        }
    }

    public interface FilterConfigChangedListener {
        void onFilterConfigChanged();
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChanged = new CompoundButton.
            OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The common box is told apart by its id; every other box reaching here is a
            // subcategory box carrying a CesSubcategory as its default tag.
            if (buttonView.getId() == R.id.common_questions_checkbox) {
                App.getInstance().getPrefManager().setCheckedCommonQuestions(isChecked);
            } else {
                CesSubcategory subcategory = (CesSubcategory) buttonView.getTag();
                App.getInstance().getPrefManager().setCheckedSubcategory(
                        subcategory.getValue(), isChecked);
            }
            // The listener is optional; without one the change is still saved to prefs.
            if (mFilterListener != null) {
                mFilterListener.onFilterConfigChanged();
            }
        }
    };

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_check_all:
                    setChecked(true);
                    break;
                case R.id.button_uncheck_all:
                    setChecked(false);
                    break;
            }
        }
    };
}
