/*
 * Reads the fields of one received message out of its Bundle once, at construction, and exposes
 * them through getters. Missing keys leave the string fields null, and comma-separated
 * localization argument strings are split into arrays. The Bundle itself stays available so it can
 * be passed on unchanged.
 */
package co.valrovex.cloudmessaging.core.pushnotification;

import android.os.Bundle;

class PushNotificationPayload {

    private static final String PARAMETER_BODY = "body";

    private static final String PARAMETER_BODY_LOC_ARGS = "body_loc_args";

    private static final String PARAMETER_BODY_LOC_KEY = "body_loc_key";

    private static final String PARAMETER_CLICK_ACTION = "click_action";

    private static final String PARAMETER_COLLAPSE_KEY = "collapse_key";

    private static final String PARAMETER_COLOR = "color";

    private static final String PARAMETER_ICON = "icon";

    private static final String PARAMETER_MESSAGE_ID = "google.message_id";

    private static final String PARAMETER_NOTIFICATION_BODY = "notification_body";

    private static final String PARAMETER_NOTIFICATION_TITLE = "notification_title";

    private static final String PARAMETER_SENT_TIME = "google.sent_time";

    private static final String PARAMETER_SOUND = "sound";

    private static final String PARAMETER_TAG = "tag";

    private static final String PARAMETER_TITLE = "title";

    private static final String PARAMETER_TITLE_LOC_ARGS = "title_loc_args";

    private static final String PARAMETER_TITLE_LOC_KEY = "title_loc_key";

    private static final String PARAMETER_TYPE = "type";

    /**
     * Kept exactly as given; getBundle returns this same object.
     */
    private Bundle mBundle;

    private String mBody;

    private String[] mBodyLocArgs;

    private String mBodyLocKey;

    private String mClickAction;

    private String mCollapseKey;

    private String mColor;

    private String mIcon;

    private String mMessageId;

    private String mNotificationBody;

    private String mNotificationTitle;

    private Long mSentTime;

    private String mSound;

    private String mTag;

    private String mTitle;

    private String[] mTitleLocArgs;

    private String mTitleLocKey;

    private String mType;

    /**
     * A null Bundle is accepted and leaves every field null, including mSentTime.
     */
    public PushNotificationPayload(Bundle bundle) {

        mBundle = bundle;

        parseBundleAndSetAttributes();
    }

    private void parseBundleAndSetAttributes() {

        if (mBundle != null) {

            mMessageId = mBundle.getString(PARAMETER_MESSAGE_ID);

            mCollapseKey = mBundle.getString(PARAMETER_COLLAPSE_KEY);

            // Bundle.getLong returns 0 when the key is missing or holds another type. With a
            // non-null Bundle, mSentTime is therefore 0 rather than null when no usable sent time
            // arrived.
            mSentTime = mBundle.getLong(PARAMETER_SENT_TIME);

            mTitle = mBundle.getString(PARAMETER_TITLE);

            mBody = mBundle.getString(PARAMETER_BODY);

            mIcon = mBundle.getString(PARAMETER_ICON);

            mSound = mBundle.getString(PARAMETER_SOUND);

            mTag = mBundle.getString(PARAMETER_TAG);

            mColor = mBundle.getString(PARAMETER_COLOR);

            mClickAction = mBundle.getString(PARAMETER_CLICK_ACTION);

            mBodyLocKey = mBundle.getString(PARAMETER_BODY_LOC_KEY);

            // Split on commas with String.split, so "a,b" becomes {"a", "b"}. Trailing empty
            // entries are dropped, so "a,b," also gives {"a", "b"}. A missing key leaves the array
            // null.
            String bodyLocArgs = mBundle.getString(PARAMETER_BODY_LOC_ARGS);
            if (bodyLocArgs != null) {
                mBodyLocArgs = bodyLocArgs.split(",");
            }

            mTitleLocKey = mBundle.getString(PARAMETER_TITLE_LOC_KEY);

            // Follows the same splitting rule as the body arguments above.
            String titleLocArgs = mBundle.getString(PARAMETER_TITLE_LOC_ARGS);
            if (titleLocArgs != null) {
                mTitleLocArgs = titleLocArgs.split(",");
            }

            // Compared against PushNotificationTypes.TYPE_NOTIFICATION to decide whether big-text
            // style applies.
            mType = mBundle.getString(PARAMETER_TYPE);

            mNotificationTitle = mBundle.getString(PARAMETER_NOTIFICATION_TITLE);

            mNotificationBody = mBundle.getString(PARAMETER_NOTIFICATION_BODY);
        }
    }

    public String getBody() {

        return mBody;
    }

    public String[] getBodyLocArgs() {

        return mBodyLocArgs;
    }

    public String getBodyLocKey() {

        return mBodyLocKey;
    }

    /**
     * Returns the original Bundle, not a copy, so changes made through it are seen wherever it is
     * shared, including the content intent extras.
     */
    public Bundle getBundle() {

        return mBundle;
    }

    public String getClickAction() {

        return mClickAction;
    }

    public String getCollapseKey() {

        return mCollapseKey;
    }

    public String getColor() {

        return mColor;
    }

    public String getIcon() {

        return mIcon;
    }

    public String getMessageId() {

        return mMessageId;
    }

    public String getNotificationBody() {

        return mNotificationBody;
    }

    public String getNotificationTitle() {

        return mNotificationTitle;
    }

    public Long getSentTime() {

        return mSentTime;
    }

    public String getSound() {

        return mSound;
    }

    public String getTag() {

        return mTag;
    }

    public String getTitle() {

        return mTitle;
    }

    public String[] getTitleLocArgs() {

        return mTitleLocArgs;
    }

    public String getTitleLocKey() {

        return mTitleLocKey;
    }

    public String getType() {

        return mType;
    }
}
