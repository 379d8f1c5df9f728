/*
 * Feedback sender whose send discards the report, while the inherited report building and
 * screenshot capture still work.
 */
package app.feedback;

import android.app.Activity;

import report.FeedbackReport;
import settings.FeedbackSettings;

public class NoOpFeedbackSender extends FeedbackSender {
    public NoOpFeedbackSender(Activity activity, FeedbackSettings configuration) {
        super(activity, configuration);
    }

    @Override
    public void send(FeedbackReport report) {
        /* No feedback implementation -> no-op */
    }
}
