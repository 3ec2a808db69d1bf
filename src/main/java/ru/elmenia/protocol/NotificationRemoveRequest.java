package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;

import org.json.JSONException;

public class NotificationRemoveRequest extends CustomNetworkRequest {

    /**
     * Closing the writer flushes its buffered characters into the connection stream. Without that,
     * the body could be incomplete when the response code is requested.
     */
    private void writeRequest(OutputStream outputStream, String charsetName) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, charsetName));
        try {
            jsonWriter.beginObject();
            jsonWriter.name("token").value(token);
            jsonWriter.endObject();
        } finally {
            jsonWriter.close();
        }
    }

    /**
     * The reply's content is ignored: every key's value is skipped. This only requires the body to
     * be a single JSON object and fails with an exception otherwise.
     */
    private void readResponse(InputStreamReader inputStreamReader) throws JSONException, IOException {
        JsonReader jsonReader = new JsonReader(inputStreamReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                jsonReader.nextName();
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        } finally {
            jsonReader.close();
        }
    }


    /**
     * The only field sent; the "" default is sent as an empty string.
     */
    public String token = "";

    public void executeRequest(String serverUrl)
            throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException,
            ParseException, JSONException {
        URL url = new URL("https://" + serverUrl + "/api/notification/remove");
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            // Both timeouts are in milliseconds: 10 * 1000 gives 10 seconds each.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            String charsetName = "UTF-8";
            writeRequest(connection.getOutputStream(), charsetName);
            // Only 200 counts as success; a 204 or a 500, for example, both throw
            // ServiceUnavailableException.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), charsetName);
                try {
                    readResponse(inputStreamReader);
                } finally {
                    inputStreamReader.close();
                }
            } else {
                throw new CustomNetworkRequest.ServiceUnavailableException();
            }
        } finally {
            connection.disconnect();
        }
    }

}
