/*
 * Sends a feedback report by handing an HTML-typed ACTION_SEND intent to a system chooser,
 * addressed to one fixed recipient with a localized subject. buildEmailBody turns the report
 * fields into one HTML paragraph per field and converts the result to styled text. A screenshot
 * file, when present and permitted, is attached through a FileProvider content URI. Fill the
 * report first with the base class's buildReport, optionally adding an image with
 * attachScreenshot, then pass the returned report to send.
 */
package app.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.Spanned;

import androidx.core.content.FileProvider;

import report.FeedbackReport;
import settings.FeedbackSettings;
import settings.FeedbackStrings;
import permissions.PermissionHelper;

public class EmailFeedbackSender extends FeedbackSender {

    public EmailFeedbackSender(Activity activity, FeedbackSettings configuration) {
        super(activity, configuration);
    }

    @Override
    public void send(FeedbackReport report) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(FeedbackStrings.SUBJECT));
        emailIntent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(report));

        // The screenshot file, if one was taken, is attached only when storage-write permission is
        // granted; otherwise the mail goes without it. The mail app reads it through a content URI.
        if(PermissionHelper.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && report.getScreenshot() != null) {
            // getUriForFile fails unless a FileProvider registered under the package name plus
            // ".fileprovider" covers the screenshot's location.
            Uri screenshot = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", report.getScreenshot());
            emailIntent.putExtra(Intent.EXTRA_STREAM, screenshot);
            // Without this flag the chosen mail app could not open the content URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The chooser lets the user pick a mail app, and request code 1001 is handed back to this
        // activity's onActivityResult.
        activity.startActivityForResult(Intent.createChooser(emailIntent, activity.getString(FeedbackStrings.CHOOSER_TITLE)), 1001);
    }

    /**
     * The OS line joins the SDK level stored in the report with the kernel version read from the
     * os.version system property.
     */
    protected Spanned buildEmailBody(FeedbackReport report) {
        // User-typed report values are HTML-encoded before joining; each field is one paragraph, and the
        // source is fixed as Mail.
        String body =     "<p>Northwind App feedback</p><br />" +
            "<p>" + activity.getString(FeedbackStrings.NAME) + ": " + htmlText(report.getName()) + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.EMAIL) + ": " + htmlText(report.getEmail()) + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.CATEGORY) + ": " + report.getCategory() + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.DESCRIPTION) + ": " + htmlText(report.getDescription()) + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.MODEL) + ": " + report.getModel() + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.OS) + ": Android - SDK " + report.getOsVersion() + " - " + System.getProperty("os.version") + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.DATE) + ": " + report.getDate() + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.SCREENSHOT) + ": " + report.getScreenshotName() + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.LANGUAGE) + ": " + report.getLanguage() + "</p>" +
            "<p>" + activity.getString(FeedbackStrings.SOURCE) + ": Mail</p>";

        // fromHtml turns the paragraph and break tags into spans, so mail apps get formatted text
        // rather than raw markup.
        return Html.fromHtml(body + "");
    }

    /**
     * String.valueOf turns a null field into the text "null" instead of throwing, and htmlEncode
     * escapes markup characters; for example "a<b" becomes "a&lt;b".
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
