/*
 * Holds a category parsed by Gson: a name, a value that RealmSearch's builder uses as a column
 * name for category and custom-field filters, a side, and its subcategories.
 */
package com.dornelia.helper.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CesCategory {
    public enum CategorySide {
        left,
        right
    }

    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;
    @SerializedName("side")
    private CategorySide mSide;
    /**
     * Null when the JSON omits sub_categories.
     */
    @SerializedName("sub_categories")
    private List<CesSubcategory> mSubcategories;


    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public CategorySide getSide() {
        return mSide;
    }

    public List<CesSubcategory> getSubcategories() {
        return mSubcategories;
    }
}
