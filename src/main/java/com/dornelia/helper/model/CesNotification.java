/*
 * Describes a notification with title, texts, ticker and an optional target, filled either by Gson
 * from JSON or from an Android Bundle through createFromBundle. The FIELD_ constants match the
 * JSON keys, so both sources use the same names.
 */
package com.dornelia.helper.model;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class CesNotification {
    /**
     * Only one target is defined; any other target string fails to parse in createFromBundle.
     */
    public enum Target {
        market
    }

    public static final String FIELD_TITLE = "title";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_SUBTEXT = "subtext";
    public static final String FIELD_TICKER = "ticker";
    public static final String FIELD_TARGET = "target";

    @SerializedName("title")
    private String mTitle;
    @SerializedName("text")
    private String mText;
    @SerializedName("subtext")
    private String mSubtext;
    @SerializedName("ticker")
    private String mTicker;
    @SerializedName("target")
    private Target mTarget;

    /**
     * A null bundle gives null; otherwise each key present sets its field and absent keys leave
     * fields null.
     */
    public static CesNotification createFromBundle(Bundle bundle) {
        CesNotification notification = null;
        if (bundle != null) {
            notification = new CesNotification();

            if (bundle.containsKey(FIELD_TITLE)) {
                notification.setTitle(bundle.getString(FIELD_TITLE));
            }

            if (bundle.containsKey(FIELD_TEXT)) {
                notification.setText(bundle.getString(FIELD_TEXT));
            }

            if (bundle.containsKey(FIELD_SUBTEXT)) {
                notification.setSubtext(bundle.getString(FIELD_SUBTEXT));
            }

            if (bundle.containsKey(FIELD_TICKER)) {
                notification.setTicker(bundle.getString(FIELD_TICKER));
            }

            if (bundle.containsKey(FIELD_TARGET)) {
                String target = bundle.getString(FIELD_TARGET);
                // valueOf is case-sensitive and throws on unknown names, so market becomes
                // Target.market while Market or a null string is caught, logged, and leaves the
                // target null.
                try {
                    notification.setTarget(Target.valueOf(target));
                } catch (Exception e) {
                    Timber.e(e, "Failed to parse target");
                }
            }
        }
        return notification;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getSubtext() {
        return mSubtext;
    }

    public void setSubtext(String subtext) {
        this.mSubtext = subtext;
    }

    public String getTicker() {
        return mTicker;
    }

    public void setTicker(String ticker) {
        this.mTicker = ticker;
    }

    public Target getTarget() {
        return mTarget;
    }

    public void setTarget(Target target) {
        this.mTarget = target;
    }

    @Override
    public String toString() {
        // The target is not included in this text.
        return "CesNotification{" +
                "Title='" + mTitle + '\'' +
                ", Text='" + mText + '\'' +
                ", Subtext='" + mSubtext + '\'' +
                ", Ticker='" + mTicker + '\'' +
                '}';
    }
}
