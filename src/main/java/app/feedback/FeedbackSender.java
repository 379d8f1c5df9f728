/*
 * Base for feedback senders: it holds the activity and one reusable report object, and fills that
 * report with user input and device details. A screenshot can then be added, and subclasses
 * deliver the result through send. buildReport overwrites every field on each call and clears any
 * earlier screenshot, so attachScreenshot must run after it.
 */
package app.feedback;

import android.app.Activity;
import android.os.Build;

import report.FeedbackReport;
import screenshot.ScreenshotCapturer;
import settings.FeedbackSettings;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class FeedbackSender {

    /**
     * One static formatter is shared by all senders; day, hour, minute and second are not
     * zero-padded, and hours use a 12-hour clock with no AM/PM marker.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-d h:m:s");

    protected Activity activity;
    protected FeedbackReport report;

    public FeedbackSender(Activity activity, FeedbackSettings configuration) {
        this.activity = activity;
        this.report = new FeedbackReport();
    }

    public abstract void send(FeedbackReport report);

    public FeedbackReport buildReport(String language, String category, String description, String email) {
        report.setSystemLanguage(Locale.getDefault().getDisplayLanguage());
        // A null or empty language falls back to the device's display language; for example, ""
        // gives "English" on an English locale.
        report.setLanguage(language != null && language.length() > 0 ? language : Locale.getDefault().getDisplayLanguage());
        report.setCategory(category);
        report.setDeviceModel(Build.MODEL);
        report.setOsVersion(Build.VERSION.SDK_INT + "");
        GregorianCalendar date = new GregorianCalendar();
        DATE_FORMAT.setCalendar(date);
        report.setDate(DATE_FORMAT.format(date.getTime()));
        // Clears any screenshot left from an earlier call, since the same report object is reused.
        report.setScreenshot(null);
        report.setDescription(description);
        report.setEmail(email);

        return report;
    }

    public FeedbackReport attachScreenshot(FeedbackReport report) {
        // Captures only the activity's content view, not the whole decor, and stores the result on
        // the report passed in, which need not be this sender's own report.
        report.setScreenshot(
            new ScreenshotCapturer().capture( activity.getWindow().getDecorView().findViewById(android.R.id.content) )
        );

        return report;
    }
}
