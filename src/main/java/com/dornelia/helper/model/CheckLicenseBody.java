/*
 * Carries a uuid and installation id for Gson to serialize under the keys uuid and installationId.
 */
package com.dornelia.helper.model;

import com.google.gson.annotations.SerializedName;

public class CheckLicenseBody {
    @SerializedName("uuid")
    private String mUuid;
    @SerializedName("installationId")
    private String mInstallationId;

    public CheckLicenseBody(String uuid, String installationId) {
        mUuid = uuid;
        mInstallationId = installationId;
    }
}
