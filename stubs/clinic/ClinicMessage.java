/*
 * Stand-in (stubs/) for the clinic's information system: one XML message that reached
 * POST /api/xml, as a handler of the clinic stand-in sees it. Not the real server.
 */
package clinic;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ClinicMessage {

    /** Answers one message code: returns the inner XML of {CODE}_OUT after SPRESULT. */
    public interface Handler {
        String answer(ClinicMessage message) throws Refusal;
    }

    /** A refusal: SPRESULT 0 with the text in MSA.3. */
    public static class Refusal extends Exception {
        public Refusal(String text) {
            super(text);
        }
    }

    public final String code;
    /** MSH.99, "" when absent. */
    public final String filial;
    /** The account that the Bearer token belongs to; null for an application (public) token. */
    public final ClinicData.Account caller;
    public final ClinicData data;
    final Element params;

    ClinicMessage(String code, String filial, ClinicData.Account caller, ClinicData data, Element params) {
        this.code = code;
        this.filial = filial;
        this.caller = caller;
        this.data = data;
        this.params = params;
    }

    /** The text of a direct child of {CODE}_IN; "" when absent or empty. */
    public String param(String name) {
        return text(params, name);
    }

    static String text(Element parent, String name) {
        if (parent == null) return "";
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) return n.getTextContent().trim();
        }
        return "";
    }

    static Element child(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) return (Element) n;
        }
        return null;
    }

    /** <TAG>text</TAG>, with the text escaped. */
    public static String tag(String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }
}
