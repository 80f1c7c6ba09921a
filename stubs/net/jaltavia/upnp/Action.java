/*
 * Builds a SOAP envelope from the action's in-arguments, POSTs it to the service's control URL,
 * and maps each child of the reply's ActionNameResponse element to its text. A non-200 status or a
 * SOAP Fault throws IOException, unless returnErrorResponse is set, in which case it returns
 * errorCode and errorDescription entries. The listener form runs the same call on the device's
 * executor.
 */
package net.jaltavia.upnp;

import net.jaltavia.upnp.internal.impl.UpnpHttp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UPnP library's action (the library is not served): invoking it POSTs a SOAP
 * envelope to the service's control URL and reads the out-arguments of the reply.
 */
public final class Action implements ControlFinder {
    private final Service service;
    private final String name;
    private final List<Argument> arguments;

    public Action(Service service, String name, List<Argument> arguments) {
        this.service = service;
        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }

    public List<Argument> getArgumentList() {
        return arguments;
    }

    @Override
    public Argument findArgument(String name) {
        for (Argument a : arguments) {
            if (a.getName().equals(name)) return a;
        }
        return null;
    }

    @Override
    public Map<String, String> invoke(Map<String, String> params, boolean returnErrorResponse) throws IOException {
        String type = service.getServiceType();
        StringBuilder body = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
                .append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(type).append("\">");
        // In-arguments go in the order the service description gives them.
        for (Argument a : arguments) {
            if (!a.isInputDirection()) continue;
            String value = params == null ? null : params.get(a.getName());
            body.append('<').append(a.getName()).append('>')
                    .append(value == null ? "" : UpnpHttp.escape(value))
                    .append("</").append(a.getName()).append('>');
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", "text/xml; charset=\"utf-8\"");
        headers.put("SOAPACTION", "\"" + type + "#" + name + "\"");
        UpnpHttp.Reply reply = UpnpHttp.request("POST", service.getControlUrl(), headers, body.toString());
        Document doc = UpnpHttp.parse(reply.body);
        Element soapBody = UpnpHttp.child(doc.getDocumentElement(), "Body");
        if (soapBody == null) throw new IOException("no SOAP body, HTTP " + reply.status);
        Map<String, String> result = new LinkedHashMap<>();
        Element fault = UpnpHttp.child(soapBody, "Fault");
        if (reply.status != 200 || fault != null) {
            // When no UPnPError element is found, the HTTP status becomes the code and the
            // description is empty; for example, a 500 reply gives errorCode "500".
            Element error = fault == null ? null : UpnpHttp.child(UpnpHttp.child(fault, "detail"), "UPnPError");
            String code = error == null ? String.valueOf(reply.status) : UpnpHttp.text(error, "errorCode");
            String description = error == null ? "" : UpnpHttp.text(error, "errorDescription");
            if (!returnErrorResponse) throw new IOException(name + " failed: " + code + " " + description);
            result.put("errorCode", code);
            result.put("errorDescription", description == null ? "" : description);
            return result;
        }
        Element response = UpnpHttp.child(soapBody, name + "Response");
        if (response == null) throw new IOException("no " + name + "Response");
        for (Element out : UpnpHttp.elements(response)) {
            result.put(UpnpHttp.localName(out), out.getTextContent());
        }
        return result;
    }

    @Override
    public void invoke(Map<String, String> params, boolean returnErrorResponse,
                       ResultListener onResult, ErrorListener onError) {
        service.getDevice().execute(() -> {
            Map<String, String> result;
            try {
                result = invoke(params, returnErrorResponse);
            } catch (IOException e) {
                if (onError != null) onError.onError(e);
                return;
            }
            if (onResult != null) onResult.onResult(result);
        });
    }
}
