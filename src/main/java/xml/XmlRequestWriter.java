package xml;

import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

import app.webservice.HttpRequestTask;
import ti.ResponseCallback;

/**
 * Attaches a request bean to an Apache request as HttpRequestTask sends it: its values as form
 * fields, in the query of a GET, in the body of a POST.
 */
public final class XmlRequestWriter {

    private XmlRequestWriter() {
    }

    public static void writeRequest(HttpRequestBase request, ResponseCallback bean) throws UnsupportedEncodingException {
        String form;
        try {
            form = HttpRequestTask.formOf(bean);
        } catch (Exception e) {
            throw new UnsupportedEncodingException(String.valueOf(e));
        }
        if (request instanceof HttpEntityEnclosingRequestBase) {
            ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(form, "UTF-8"));
        } else if (!form.isEmpty()) {
            String uri = request.getURI().toString();
            request.setURI(URI.create(uri + (uri.contains("?") ? "&" : "?") + form));
        }
    }
}
