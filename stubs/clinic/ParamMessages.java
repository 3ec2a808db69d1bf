/*
 * Stand-in (stubs/) for the clinic's information system: the protocol-parameter messages of the
 * clinic stand-in's XML endpoint (the search of a parameter's dictionary values). Not the real
 * server.
 */
package clinic;

import static clinic.ClinicMessage.tag;

import java.util.List;
import java.util.Locale;

class ParamMessages {

    static void register(ClinicServer server) {
        server.addMessage("PROTOCOL_PARAMS_INFO_SEARCH", ParamMessages::paramsInfoSearch);
    }

    /** The values of the dictionary TAGNAME whose code, name or short name hold SEARCHTEXT (any case). */
    static String paramsInfoSearch(ClinicMessage m) throws ClinicMessage.Refusal {
        List<String[]> values = m.data.paramDictionaries.get(m.param("TAGNAME"));
        if (values == null) throw new ClinicMessage.Refusal("Справочник параметра не найден");
        String search = m.param("SEARCHTEXT").toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (String[] v : values) {
            if ((v[1] + " " + v[2] + " " + v[3]).toLowerCase(Locale.ROOT).contains(search))
                out.append("<PARAM>").append(tag("GROUPNAME", v[0])).append(tag("VALUEID", v[1]))
                        .append(tag("VALUENAME", v[2])).append(tag("SHORTNAME", v[3])).append("</PARAM>");
        }
        return out.toString();
    }
}
