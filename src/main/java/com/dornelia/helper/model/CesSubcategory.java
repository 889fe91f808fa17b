package com.dornelia.helper.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped subcategory; value is searched for in its category's column.
 */
public class CesSubcategory {
    /**
     * Gson maps these fields by the JSON keys "name" and "value", not by the Java field names.
     */
    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
