package exception;

/** An XML answer that could not be mapped onto its bean class. */
public class XmlMappingException extends Exception {
    public XmlMappingException(Throwable cause) {
        super(cause);
    }
}
