package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

import ru.elmenia.utils.HashUtils;

public class OAuthRequest extends CustomNetworkRequest {

    /* Код ответа HTTP при ошибке авторизации */
    public final static int REQUEST_HTTP_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;

    /* Константы режима */

    public final static int ONLINE_SCHEDULED_MODE = 1;
    /**
     * Values compared with AuthOnlineInfo.mode from the "online" array; findOnlineMode is given
     * one of them.
     */
    public final static int ONLINE_DUTY_MODE = 2;

    /**
     * One element of the reply's "online" array; keys that are absent or null keep the 0 or ""
     * defaults.
     */
    public class AuthOnlineInfo {
        public int mode = 0;
        public String name = "";
        public String comment = "";
        public String mediaId = "";
    }

    public class AuthOnlineList extends ArrayList<AuthOnlineInfo> {}

    /**
     * One element of the "onlineDuty" array, filled the same way; absent or null keys keep "".
     */
    public class AuthOnlineDuty {
        public String dutyId = "";
        public String name = "";
        public String comment = "";
        public String mediaId = "";
    }

    public class AuthDutyList extends ArrayList<AuthOnlineDuty> {}

    public class AuthPermissionList extends ArrayList<String> {}

    /**
     * Holds the parsed reply. accessToken and clientId are overwritten on each parse, while the
     * three lists are only appended to, so two successful executeRequest calls on one instance
     * leave both replies' entries in them.
     */
    public class AuthInfo {

        public String accessToken = "";
        public String clientId = "";
        public AuthPermissionList permissionList = new AuthPermissionList();
        public AuthOnlineList onlineList = new AuthOnlineList();
        public AuthDutyList authDutyList = new AuthDutyList();

        /**
         * Linear scan that returns the first entry with the given mode, or null if there is none.
         * With duplicate modes, the later entries are never returned.
         */
        public AuthOnlineInfo findOnlineMode(int onlineMode) {
            /* поиск в списке онлайн режимов */
            for (AuthOnlineInfo authOnlineInfo : onlineList) {
                if (authOnlineInfo.mode == onlineMode)
                    return authOnlineInfo;
            }
            /* не найден */
            return null;
        }

        /**
         * Exact, case-sensitive match. permissionName must not be null, since equals is called on
         * it.
         */
        public Boolean existsPermission(String permissionName) {
            /* выполняем поиск */
            for (String permission : permissionList) {
                if (permissionName.equals(permission))
                    return true;
            }
            /* не найдено */
            return false;
        }
    }

    /**
     * Created once per request and filled in place by readResponse.
     */
    private AuthInfo authInfo = new AuthInfo();

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * Fourteen digits, from year down to second, in the default time zone. The same string goes
     * into both the hash input and client_secret.
     */
    private final SimpleDateFormat AuthDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /** Данные для отправки аутентификации */

    // Имя пользователя
    public String userLogin = "";
    // Пароль
    public String userPassword = "";
    // Тип авторизации
    public String scope = "client";
    // Идентификатор клиента (приложения)
    public String appId = "";
    // Секретный ключ клиента (приложения)
    public String secretKey = "";

    /**
     * Example: with timestamp T, appId A and secretKey K, the hash is sha1 over the UTF-8 bytes of
     * "T|A|K", and client_secret becomes "0-T-<hash>". K itself never appears in the body.
     */
    private void writeRequest(OutputStream outputStream, String charsetName) throws UnsupportedEncodingException, IOException, NoSuchAlgorithmException {
        Charset charset = Charset.forName(charsetName);
        String authDateTime = AuthDateTimeFormat.format(new Date());
        // Подпись клиента: sha1 от "дата|приложение|ключ"
        String struct = authDateTime + "|" + appId + "|" + secretKey;
        // The hash input is always UTF-8, whatever charsetName is.
        byte[] structBytes = struct.getBytes("UTF-8");
        String hashString = HashUtils.sha1(structBytes);
        String authSecretKey = "0-" + authDateTime + "-" + hashString;
        // Only username and password are URL-encoded. scope, appId and the signed secret are
        // appended as they are, so they must not contain characters such as & or =.
        String urldata = "grant_type=password&username=" +
                URLEncoder.encode(userLogin, charsetName) +
                "&password=" + URLEncoder.encode(userPassword, charsetName) +
                "&scope=" + scope +
                "&client_id=" + appId +
                "&client_secret=" + authSecretKey;
        byte[] bytes = urldata.getBytes(charset);
        outputStream.write(bytes);
    }

    /**
     * Walks the top-level object key by key. Unknown keys, and permissions, online or onlineDuty
     * given as null, fall through to skipValue, which consumes the value so the next nextName
     * stays aligned.
     */
    private void readResponse(InputStreamReader inputStreamReader) throws JSONException, IOException {
        JsonReader jsonReader = new JsonReader(inputStreamReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nameString = jsonReader.nextName();
                if (nameString.equals("access_token")) {
                    authInfo.accessToken = jsonReader.nextString();
                } else if (nameString.equals("client_id")) {
                    // client_id arrives as a JSON number and is stored as its decimal string.
                    authInfo.clientId = String.valueOf(jsonReader.nextLong());
                } else if (nameString.equals("permissions") && (jsonReader.peek() != JsonToken.NULL)) {
                    // Each permission string is appended as it is; a null permissions value never
                    // reaches this branch.
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        authInfo.permissionList.add(jsonReader.nextString());
                    }
                    jsonReader.endArray();
                } else if (nameString.equals("online") && (jsonReader.peek() != JsonToken.NULL)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        // A fresh record for each array element; inner keys other than mode, name,
                        // comment and media_id are skipped.
                        AuthOnlineInfo onlineInfo = new AuthOnlineInfo();
                        while (jsonReader.hasNext()) {
                            String subNameString = jsonReader.nextName();
                            if (subNameString.equals("mode")) {
                                // mode must be a number here; unlike the string fields, it is read
                                // without checking for null.
                                onlineInfo.mode = jsonReader.nextInt();
                            } else if (subNameString.equals("name") && (jsonReader.peek() != JsonToken.NULL)) {
                                onlineInfo.name = jsonReader.nextString();
                            } else if (subNameString.equals("comment") && (jsonReader.peek() != JsonToken.NULL)) {
                                onlineInfo.comment = jsonReader.nextString();
                            } else if (subNameString.equals("media_id") && (jsonReader.peek() != JsonToken.NULL)) {
                                onlineInfo.mediaId = jsonReader.nextString();
                            } else {
                                jsonReader.skipValue();
                            }
                        }
                        // Added before endObject, so even an element with no known keys yields an
                        // entry with mode 0.
                        authInfo.onlineList.add(onlineInfo);
                        jsonReader.endObject();
                    }
                    jsonReader.endArray();
                } else if (nameString.equals("onlineDuty") && (jsonReader.peek() != JsonToken.NULL)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        // Each element becomes one AuthOnlineDuty in reply order, which is the
                        // order FilialListRequest lists the duty rows in.
                        AuthOnlineDuty authOnlineDuty = new AuthOnlineDuty();
                        while (jsonReader.hasNext()) {
                            String subNameString = jsonReader.nextName();
                            if (subNameString.equals("dutyId") && (jsonReader.peek() != JsonToken.NULL)) {
                                authOnlineDuty.dutyId = jsonReader.nextString();
                            } else if (subNameString.equals("name") && (jsonReader.peek() != JsonToken.NULL)) {
                                authOnlineDuty.name = jsonReader.nextString();
                            } else if (subNameString.equals("comment") && (jsonReader.peek() != JsonToken.NULL)) {
                                authOnlineDuty.comment = jsonReader.nextString();
                            } else if (subNameString.equals("media_id") && (jsonReader.peek() != JsonToken.NULL)) {
                                authOnlineDuty.mediaId = jsonReader.nextString();
                            } else {
                                jsonReader.skipValue();
                            }
                        }
                        authInfo.authDutyList.add(authOnlineDuty);
                        jsonReader.endObject();
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } finally {
            jsonReader.close();
        }
    }

    public void executeRequest(String serverUrl)
            throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException,
            JSONException, NoSuchAlgorithmException {
        URL url = new URL("https://" + serverUrl + "/oauth2/token");
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Connect timeout 100000 ms is 100 seconds and read timeout 200000 ms is 200 seconds,
            // far longer than the 10 seconds of the notification requests.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(200000);
            String charsetName = "UTF-8";
            writeRequest(connection.getOutputStream(), charsetName);
            // Only a 200 reply is parsed; otherwise authInfo keeps whatever it held before.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), charsetName);
                try {
                    readResponse(inputStreamReader);
                } finally {
                    inputStreamReader.close();
                }
            } else if (connection.getResponseCode() == REQUEST_HTTP_UNAUTHORIZED) {
                throw new CustomNetworkRequest.ServiceFailureException();
            } else {
                throw new CustomNetworkRequest.ServiceUnavailableException();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Fixed text about an unauthorized user or a wrong login or password, matching the 401 case.
     */
    @Override
    public String getFailureMessage() {
        // set failure message
        return "Пользователь не авторизован, неверный логин или пароль";
    }

}
