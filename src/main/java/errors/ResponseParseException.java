package errors;

/** A body that is not well-formed XML. */
public class ResponseParseException extends Exception {
    public ResponseParseException(Throwable cause) {
        super(cause);
    }
}
