package settings;

import midaNo.mobile.R;

/**
 * The string resources of the feedback mail: its subject, the chooser's title and the labels of
 * the report's fields.
 */
public final class FeedbackStrings {

    public static final int SUBJECT = R.string.feedback_subject;
    public static final int CHOOSER_TITLE = R.string.feedback_chooser_title;
    public static final int NAME = R.string.feedback_name;
    public static final int EMAIL = R.string.feedback_email;
    public static final int CATEGORY = R.string.feedback_category;
    public static final int DESCRIPTION = R.string.feedback_description;
    public static final int MODEL = R.string.feedback_model;
    public static final int OS = R.string.feedback_os;
    public static final int DATE = R.string.feedback_date;
    public static final int SCREENSHOT = R.string.feedback_screenshot;
    public static final int LANGUAGE = R.string.feedback_language;
    public static final int SOURCE = R.string.feedback_source;

    private FeedbackStrings() {
    }
}
