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

public class NotificationSubscribeRequest extends CustomNetworkRequest {

    private void writeRequest(OutputStream outputStream, String charsetName) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(outputStream, charsetName));
        try {
            jsonWriter.beginObject();
            // clientId must hold a decimal long, because it is sent as a JSON number. The empty
            // default makes Long.parseLong throw NumberFormatException while the body is being
            // written.
            jsonWriter.name("client_id").value(Long.parseLong(clientId));
            jsonWriter.name("token").value(token);
            // notification_id is left out entirely when empty, rather than sent as an empty
            // string.
            if (!notificationId.isEmpty())
                jsonWriter.name("notification_id").value(notificationId);
            jsonWriter.name("platform").value(platform);
            jsonWriter.endObject();
        } finally {
            jsonWriter.close();
        }
    }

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


    public String accessToken = "";
    public String clientId = "";
    public String token = "";
    public String notificationId = "";
    /**
     * Sent unchanged in the platform field.
     */
    public String platform = "android";

    public void executeRequest(String serverUrl)
            throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException,
            ParseException, JSONException {
        URL url = new URL("https://" + serverUrl + "/api/notification/subscribe");
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            // The Authorization header is added only for a non-empty accessToken, as "Bearer "
            // followed by the token.
            if (!accessToken.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            String charsetName = "UTF-8";
            writeRequest(connection.getOutputStream(), charsetName);
            // Only 200 is success; a 401 here also ends in ServiceUnavailableException, not
            // ServiceFailureException.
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

    /**
     * Fixed text reporting an unauthorized user or a wrong login or password; it does not depend
     * on the failed response.
     */
    @Override
    public String getFailureMessage() {
        // set failure message
        return "Пользователь не авторизован, неверный логин или пароль";
    }

}
