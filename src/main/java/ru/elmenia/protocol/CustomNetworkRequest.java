package ru.elmenia.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.extended.ExtendedList;

/**
 * Base of every request to the clinic's server: the failure text, the error-body reader, the
 * list hook and the exceptions the requests throw.
 */
public abstract class CustomNetworkRequest {

    /** The server answered with an HTTP status other than the one expected. */
    public static class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException() {
            super();
        }

        public ServiceUnavailableException(int httpCode) {
            super("HTTP " + httpCode);
        }
    }

    /** The server refused the credentials (HTTP 401). */
    public static class ServiceFailureException extends Exception {
        public ServiceFailureException() {
            super();
        }
    }

    public String getFailureMessage() {
        return "Не удалось выполнить запрос";
    }

    /** The whole stream as UTF-8 text; "" for a null stream. */
    public String convertStreamToString(InputStream in) throws IOException {
        if (in == null) return "";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** data.message or data."password.password" of a JSON error body, or "". */
    protected String getErrorMessageFromJson(String json) throws JSONException {
        JSONObject data = new JSONObject(json).optJSONObject("data");
        if (data == null) return "";
        return data.optString("message", data.optString("password.password", ""));
    }

    public void loadListView(ExtendedList list) {
    }
}
