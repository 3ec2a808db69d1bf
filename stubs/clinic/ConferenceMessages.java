/*
 * Stand-in (stubs/) for the clinic's information system: the conference endpoint of the clinic
 * stand-in, POST /api/conference/open. For the caller's own consultation (ClinicData.conferences)
 * it hands out the conference server and the guest account there (the vc.server and the first
 * vc.accounts setting that the com.vc stand-in reads), the conference id, a check (refused until
 * fifteen minutes before the start) and the chat so far, newest first. Not the real server.
 */
package clinic;

import static clinic.ClinicServer.json;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ConferenceMessages {

    private static final long OPENS_BEFORE = 15 * 60000L;

    static void open(ClinicServer server, HttpExchange ex, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        ClinicData.Account caller;
        synchronized (server.data) {
            caller = server.data.tokens.get(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "");
        }
        if (caller == null) {
            ClinicServer.reply(ex, 401, "application/json", "{\"success\":false}");
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        ClinicData.Conference c = server.data.conferences.get(field(text, "object_id\"\\s*:\\s*\"([^\"]*)\""));
        if (c == null || !caller.code.equals(c.clientCode) || !String.valueOf(c.objectType).equals(field(text, "object_type\"\\s*:\\s*(-?\\d+)"))) {
            ClinicServer.reply(ex, 200, "application/json", "{\"success\":false}");
            return;
        }
        boolean early = System.currentTimeMillis() < c.start - OPENS_BEFORE;
        String checkText = early ? "Консультация начнется " + new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(c.start)) : "";
        String[] guest = System.getProperty("vc.accounts", "guest:guest-secret").split(",")[0].split(":", 2);
        StringBuilder messages = new StringBuilder();
        synchronized (server.data) {
            for (String[] m : c.chat)
                messages.insert(0, "{\"conference_id\":" + json(c.id) + ",\"from_call_id\":" + json(m[0])
                        + ",\"from_display_name\":" + json(m[1]) + ",\"message\":" + json(m[2]) + ",\"time_stamp\":{\"date\":" + json(m[3]) + "}}" + (messages.length() > 0 ? "," : ""));
        }
        ClinicServer.reply(ex, 200, "application/json", "{\"success\":true,\"data\":{\"server\":" + json(System.getProperty("vc.server", "127.0.0.1"))
                + ",\"login\":" + json(guest[0]) + ",\"password\":" + json(guest.length > 1 ? guest[1] : "") + ",\"id\":" + json(c.id)
                + ",\"check_data\":{\"check_code\":" + (early ? 1 : 0) + ",\"check_text\":" + json(checkText) + "},\"messages\":[" + messages + "]}}");
    }

    /** The first group of the pattern in the JSON body, "" when absent. */
    private static String field(String text, String pattern) {
        Matcher m = Pattern.compile("\"" + pattern).matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
