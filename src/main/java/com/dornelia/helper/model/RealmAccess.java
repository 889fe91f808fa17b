package com.dornelia.helper.model;

import io.realm.RealmObject;

/**
 * RealmAccessRealmProxy and its table use the column names "id" and "isOk", so a renamed field
 * needs both changed as well.
 */
public class RealmAccess extends RealmObject {

    /**
     * Primary key of the access table (see RealmAccessRealmProxy.initTable). A single row is kept,
     * with the default id 0.
     */
    private int id;
    /**
     * Whether the license check allowed access; false denies access.
     */
    private boolean isOk;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }
}
