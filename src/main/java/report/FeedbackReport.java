/*
 * Holds one report's fields as plain values with getters and setters; nothing is checked or
 * copied, and the screenshot is kept as the File itself, from which getScreenshotName derives the
 * attachment's name.
 */
package report;

import java.io.File;

/**
 * The values of one feedback report, as FeedbackSender fills it and EmailFeedbackSender writes
 * it into the mail.
 */
public class FeedbackReport {

    private String name;
    private String email;
    private String category;
    private String description;
    private String model;
    private String osVersion;
    /**
     * The date is kept as whatever text the caller gives; no format is imposed here.
     */
    private String date;
    /**
     * Kept as a reference to the file on disk, not its contents.
     */
    private File screenshot;
    private String language;
    private String systemLanguage;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModel() {
        return model;
    }

    /**
     * setDeviceModel fills the same field that getModel returns, so the two differently named
     * methods share one value.
     */
    public void setDeviceModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public File getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(File screenshot) {
        this.screenshot = screenshot;
    }

    /** The screenshot file's name, or null without a screenshot. */
    public String getScreenshotName() {
        // A screenshot made by ScreenshotCapturer gives feedback_screenshot.png: only the last
        // segment of the path is returned, never the folder.
        return screenshot != null ? screenshot.getName() : null;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }
}
