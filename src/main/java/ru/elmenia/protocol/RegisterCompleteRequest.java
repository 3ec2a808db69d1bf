/*
 * Completes a registration: executeRequest posts a form to /oauth2/registration/complete, with
 * registerToken in the query string and the confirmation codes, the password and a signed client
 * secret from writeRequest in the body. On HTTP 200 readResponse streams the JSON reply and keeps
 * success, the access token, the client id and the permission names for the getters. On any other
 * status the error body goes into the status info and ServiceUnavailableException is thrown. The
 * public fields must be filled before executeRequest runs.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

import ru.elmenia.utils.HashUtils;

public class RegisterCompleteRequest extends CustomRegisterRequest {

    // Свойства
    public String registerToken = "";
    public String smsCode = "";
    public String emailCode = "";
    public String password = "";
    /**
     * appId is sent as client_id and also feeds the signature, while secretKey is used only inside
     * the hash and is never written to the body as is.
     */
    public String appId = "";
    public String secretKey = "";

    private String accessToken = "";
    private String clientId = "";
    private AuthPermissionList permissionList = new AuthPermissionList();
    /**
     * Fourteen-digit timestamp: four for the year, then two each for month, day, hour, minute and
     * second, in the device's default time zone because none is set.
     */
    private final SimpleDateFormat RequestDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public String getFailureMessage() {
        // After a non-200 reply executeRequest fills mErrorText from the error body, so the
        // message then carries the server's own text.
        return "Ошибка при подтверждении регистрации: " + mErrorText;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Returns the list held by this instance, not a copy, and readResponse fills it.
     */
    public AuthPermissionList getPermissiomList() {
        return permissionList;
    }

    @Override
    protected void writeRequest(OutputStream os, String encode) throws UnsupportedEncodingException, IOException, NoSuchAlgorithmException {

        Charset charSet = Charset.forName(encode);

        // client_secret is "0-", the timestamp, "-", then SHA-1 over the UTF-8 bytes of
        // "timestamp|appId|secretKey"; the timestamp is also sent in clear so the receiver can
        // rebuild the hashed string.
        Date nowDate = new Date();
        String dateTimeString = RequestDateTimeFormat.format(nowDate);
        String sourceString = dateTimeString + "|" + appId + "|" + secretKey;
        String hashString = "0-" + dateTimeString + "-" + HashUtils.sha1(sourceString.getBytes("UTF-8"));

        // The password is URL-encoded with the given charset and sent as both password.password
        // and password.confirm, so the two fields always match; smsCode, emailCode and appId are
        // concatenated as they are.
        String requestBody =
                "smsCode=" + smsCode +
                        "&emailCode=" + emailCode +
                        "&password.password=" + URLEncoder.encode(password, encode) +
                        "&password.confirm=" + URLEncoder.encode(password, encode) +
                        "&client_id=" + appId +
                        "&client_secret=" + hashString;

        // Uses the charset named by encode, which executeRequest passes as UTF-8, the same one
        // given to URLEncoder.
        os.write(requestBody.getBytes(charSet));
    }

    @Override
    protected void readResponse(InputStreamReader in) throws JSONException, IOException {

        // Streaming parse: every key that is not read goes to skipValue so that the reader stays
        // aligned with the nesting, and only success and data.token_data are consumed.
        JsonReader reader = new JsonReader(in);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("success")) {
                    mIsSuccess = reader.nextBoolean();
                    Log.v("REGISTER_COMPLETE", "SUCCESS="+ mIsSuccess);
                } else if (name.equals("data")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String dataName = reader.nextName();
                        if (dataName.equals("token_data")) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String tokenName = reader.nextName();
                                if (tokenName.equals("access_token")) {
                                    accessToken = reader.nextString();
                                } else if (tokenName.equals("client_id")) {
                                    // client_id arrives as a JSON number and is kept as text, so
                                    // 4711 becomes "4711".
                                    clientId = String.valueOf(reader.nextLong());
                                } else if (tokenName.equals("permissions") && reader.peek() != JsonToken.NULL) {
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        permissionList.add(reader.nextString());
                                    }
                                    reader.endArray();
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        finally {
            // Closing the JsonReader also closes the InputStreamReader it wraps.
            reader.close();
        }
    }

    @Override
    public void executeRequest(String serviceUri) throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException, ParseException, JSONException, NoSuchAlgorithmException {

        // The token is carried in the query string as rToken and not in the form body,
        // concatenated without encoding.
        String urlString = "https://" + serviceUri + "/oauth2/registration/complete?rToken=" + registerToken;
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Connecting may take up to 10 s and each read up to 20 s, and a timeout leaves this
            // method as an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);

            // The body must be written before getResponseCode, which sends the request and reads
            // the status line.
            writeRequest(conn.getOutputStream(), "UTF-8");

            // Any status other than 200, other 2xx codes included, counts as failure: the code and
            // error body are recorded, mErrorText is extracted for getFailureMessage, and the
            // throw skips parsing.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                getStatusInfo().statusCode = conn.getResponseCode();
                getStatusInfo().statusText = convertStreamToString(conn.getErrorStream());
                mErrorText = getErrorMessageFromJson(getStatusInfo().statusText);
                Log.e("REGISTER_ERROR", getStatusInfo().statusText);
                throw new CustomNetworkRequest.ServiceUnavailableException();
            }

            InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            try {
                readResponse(in);
            }
            finally {
                in.close();
            }
        }
        finally {
            // The finally block disconnects whether parsing succeeded or an exception left the
            // block.
            conn.disconnect();
        }
    }

    // коллекция разрешений
    public class AuthPermissionList extends ArrayList<String> {
    }
}
