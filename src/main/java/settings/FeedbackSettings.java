package settings;

/**
 * The configuration a FeedbackSender is created with; the senders read none of it yet.
 */
public class FeedbackSettings {
}
