/*
 * Stand-in (stubs/) for the clinic's information system that ru.elmenia talks to: a small
 * working HTTPS server on loopback with in-memory data (ClinicData). It serves the OAuth token
 * endpoint (checking the client secret the way the client computes it), registration init and
 * complete (with codes it "sends" to its outbox and checks), and the XML protocol endpoint
 * POST /api/xml, which hands each message code to the handler registered for it, and the other
 * paths registered with addEndpoint (RequestMessages). Not the real server.
 *
 * Settings (system properties): clinic.port (default 8443, 0 picks a free port), clinic.keystore
 * (PKCS12 file with the server certificate, default target/clinic.p12; created with keytool for
 * 127.0.0.1 when missing), clinic.storepass (default changeit), clinic.appId / clinic.appSecret
 * (the application's credentials, default demo / demo-secret). A client JVM trusts the server
 * with -Djavax.net.ssl.trustStore=<the keystore> -Djavax.net.ssl.trustStorePassword=<storepass>.
 */
package clinic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class ClinicServer {

    public final ClinicData data = new ClinicData();
    final Map<String, ClinicMessage.Handler> messages = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The messages and endpoints of the requests that callers run themselves. */
    public final RequestMessages requests = new RequestMessages(this);
    private final String appId = System.getProperty("clinic.appId", "demo");
    private final String appSecret = System.getProperty("clinic.appSecret", "demo-secret");
    private HttpsServer server;

    public ClinicServer() {
        // One line per group of message codes.
        AccountMessages.register(this);
        BookingMessages.register(this);
        ParamMessages.register(this);
    }

    /** Registers the handler that answers a message code of /api/xml. */
    public void addMessage(String code, ClinicMessage.Handler handler) {
        messages.put(code, handler);
    }

    /** Answers the requests to a path outside /oauth2 and /api/xml. */
    public interface Endpoint {
        void answer(HttpExchange ex, byte[] body) throws Exception;
    }

    /** Registers the endpoint that answers the paths starting with the prefix. */
    public void addEndpoint(String prefix, Endpoint endpoint) {
        endpoints.put(prefix, endpoint);
    }

    private Endpoint endpoint(String path) {
        for (Map.Entry<String, Endpoint> e : endpoints.entrySet()) if (path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    /** Starts a server with the settings; see the top of this file. */
    public static ClinicServer start() throws Exception {
        ClinicServer clinic = new ClinicServer();
        String storePath = System.getProperty("clinic.keystore", "target/clinic.p12");
        char[] storePass = System.getProperty("clinic.storepass", "changeit").toCharArray();
        if (!new File(storePath).exists()) createKeystore(storePath, new String(storePass));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(storePath)) {
            keyStore.load(in, storePass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, storePass);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's, also where another provider is first
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("clinic.port", 8443);
        clinic.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        clinic.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        clinic.server.createContext("/", clinic::handle);
        clinic.server.start();
        return clinic;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ClinicServer clinic = start();
        System.out.println("clinic stand-in on https://127.0.0.1:" + clinic.getPort());
    }

    private static void createKeystore(String path, String pass) throws Exception {
        File dir = new File(path).getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "clinic", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", path, "-storepass", pass, "-keypass", pass).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/oauth2/token")) token(ex, form(new String(body, StandardCharsets.UTF_8)));
            else if (path.equals("/oauth2/registration/init")) registerInit(ex, form(new String(body, StandardCharsets.UTF_8)));
            else if (path.equals("/oauth2/registration/complete")) registerComplete(ex, form(new String(body, StandardCharsets.UTF_8)));
            else if (path.equals("/api/xml")) xml(ex, body);
            else if (path.equals("/api/conference/open")) ConferenceMessages.open(this, ex, body);
            else if (endpoint(path) != null) endpoint(path).answer(ex, body);
            // Booking: the treatment-plan report and the payment form.
            else if (path.equals("/api/treatplace/view")) BookingMessages.treatPlaceView(this, ex, form(String.valueOf(ex.getRequestURI().getRawQuery())));
            else if (path.equals("/api/payment")) BookingMessages.paymentForm(this, ex, form(new String(body, StandardCharsets.UTF_8)));
            else reply(ex, 404, "text/plain", "not found");
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** client_id must be the application and client_secret "0-ts-sha1(ts|appId|secret)". */
    private boolean appChecked(Map<String, String> f) throws Exception {
        String[] secret = f.getOrDefault("client_secret", "").split("-", 3);
        if (!appId.equals(f.get("client_id")) || secret.length != 3 || !secret[0].equals("0")) return false;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest((secret[1] + "|" + appId + "|" + appSecret).getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString().equalsIgnoreCase(secret[2]);
    }

    private void token(HttpExchange ex, Map<String, String> f) throws Exception {
        String scope = f.getOrDefault("scope", "");
        ClinicData.Account account = null;
        if (!appChecked(f) || !(scope.equals("public") || scope.equals("client") || scope.equals("employee"))) {
            reply(ex, 401, "application/json", "{\"error\":\"invalid_client\"}");
            return;
        }
        if (!scope.equals("public")) {
            account = data.findLogin(f.getOrDefault("username", ""), scope.equals("employee"));
            if (account == null || !account.password.equals(f.get("password"))) {
                reply(ex, 401, "application/json", "{\"error\":\"invalid_grant\"}");
                return;
            }
        }
        reply(ex, 200, "application/json", tokenJson(account));
    }

    private String tokenJson(ClinicData.Account account) {
        return "{\"access_token\":" + json(data.issueToken(account))
                + (account != null ? ",\"client_id\":" + account.code : "") + ",\"permissions\":[]}";
    }

    private static void registerError(HttpExchange ex, String message) throws IOException {
        reply(ex, 400, "application/json", "{\"success\":false,\"data\":{\"message\":" + json(message) + "}}");
    }

    private void registerInit(HttpExchange ex, Map<String, String> f) throws Exception {
        if (!appChecked(f)) { registerError(ex, "Неверный ключ приложения"); return; }
        ClinicData.Registration r = new ClinicData.Registration();
        r.lastName = f.getOrDefault("lastName", "");
        r.firstName = f.getOrDefault("firstName", "");
        r.midName = f.getOrDefault("middleName", "");
        r.phone = f.getOrDefault("phone", "");
        r.mail = f.getOrDefault("email", "");
        if (r.lastName.isEmpty() || r.firstName.isEmpty() || r.phone.isEmpty()) { registerError(ex, "Укажите фамилию, имя и телефон"); return; }
        if (data.findLogin(r.phone, false) != null) { registerError(ex, "Телефон уже зарегистрирован"); return; }
        r.smsCode = data.sendCode(r.phone);
        r.emailCode = r.mail.isEmpty() ? "" : data.sendCode(r.mail);
        String token = data.issueToken(null);
        synchronized (data) {
            data.registrations.put(token, r);
        }
        reply(ex, 200, "application/json", "{\"success\":true,\"data\":{\"rToken\":" + json(token)
                + ",\"email\":\"" + !r.mail.isEmpty() + "\"}}");
    }

    private void registerComplete(HttpExchange ex, Map<String, String> f) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        ClinicData.Registration r;
        synchronized (data) {
            r = data.registrations.get(form(query == null ? "" : query).getOrDefault("rToken", ""));
        }
        String password = f.getOrDefault("password.password", "");
        if (!appChecked(f)) registerError(ex, "Неверный ключ приложения");
        else if (r == null) registerError(ex, "Сеанс регистрации не найден");
        else if (!r.smsCode.equals(f.get("smsCode")) || !r.emailCode.equals(f.getOrDefault("emailCode", ""))) registerError(ex, "Неверный код подтверждения");
        else if (password.isEmpty() || !password.equals(f.get("password.confirm"))) registerError(ex, "Пароль не задан или не совпадает");
        else {
            synchronized (data) {
                data.registrations.values().remove(r);
            }
            reply(ex, 200, "application/json", "{\"success\":true,\"data\":{\"token_data\":" + tokenJson(data.newClient(r, password)) + "}}");
        }
    }

    private void xml(HttpExchange ex, byte[] body) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        ClinicData.Account caller;
        synchronized (data) {
            if (!data.tokens.containsKey(token)) {
                reply(ex, 401, "text/plain", "unauthorized");
                return;
            }
            caller = data.tokens.get(token);
        }
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element msh = ClinicMessage.child(root, "MSH");
        String code = ClinicMessage.text(ClinicMessage.child(msh, "MSH.9"), "MSG.2");
        ClinicMessage.Handler handler = messages.get(code);
        String status = "AA", text = "", result = "1", out = "";
        if (handler == null) {
            status = "AR";
            text = "Unknown message code: " + code;
        } else {
            try {
                out = handler.answer(new ClinicMessage(code, ClinicMessage.text(msh, "MSH.99"), caller, data,
                        ClinicMessage.child(root, code + "_IN")));
            } catch (ClinicMessage.Refusal refusal) {
                result = "0";
                text = refusal.getMessage();
            }
        }
        reply(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><WEB_" + code + "><MSH><MSH.9>"
                + ClinicMessage.tag("MSG.1", "WEB") + ClinicMessage.tag("MSG.2", code) + "</MSH.9></MSH><MSA>"
                + ClinicMessage.tag("MSA.1", status) + (text.isEmpty() ? "" : ClinicMessage.tag("MSA.3", text))
                + "</MSA><" + code + "_OUT>" + ClinicMessage.tag("SPRESULT", result) + out + "</" + code + "_OUT></WEB_" + code + ">");
    }
}
