/*
 * Starts a registration: executeRequest posts the personal data from the public fields, with a
 * signed client secret, as a form to /oauth2/registration/init. On HTTP 200 readResponse takes
 * from the JSON reply the success flag, the registration token, an error text and an email flag.
 * The token is then read through getRegisterToken. A non-200 reply records the status code and
 * error body in the status info and throws ServiceUnavailableException carrying the code.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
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
import java.util.Date;

import org.json.JSONException;

import ru.elmenia.utils.HashUtils;

public class RegisterInitRequest extends CustomRegisterRequest {

    public String lastName = "";
    public String firstName = "";
    public String midName = "";
    /**
     * Written into the form as a plain decimal number.
     */
    public Integer gender = 0;
    /**
     * Must be set before executeRequest, because writeRequest formats it without a null check.
     */
    public Date bdate = null;
    public String email = "";
    public String phone = "";
    public boolean refuseCall = false;
    public boolean refuseSms = false;
    public String appId = "";
    public String secretKey = "";
    /**
     * readResponse sets this when data.email in the reply is the string "true", and writeRequest
     * does not send it.
     */
    public boolean isEmail = false;
    public boolean isSms = false;
    private String registerToken = "";
    /**
     * Birth date pattern: a two-digit day and month and a four-digit year, separated by dots.
     */
    private final SimpleDateFormat BDateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public String getRegisterToken() {
        return  registerToken;
    }

    @Override
    public String getFailureMessage() {
        // mErrorText may come from a non-200 error body or from data.error inside a 200 reply.
        return "Ошибка при регистрации: " + mErrorText;
    }

    @Override
    protected void writeRequest(OutputStream os, String encode) throws UnsupportedEncodingException, IOException, NoSuchAlgorithmException {

        Charset charSet = Charset.forName(encode);

        // Signed as in the completion request: "0-", the formatted current time, "-", then SHA-1
        // over the UTF-8 bytes of "time|appId|secretKey".
        Date nowDate = new Date();
        String dateTimeString = RequestDateTimeFormat.format(nowDate);
        String sourceString = dateTimeString + "|" + appId + "|" + secretKey;
        String hashString = "0-" + dateTimeString + "-" + HashUtils.sha1(sourceString.getBytes("UTF-8"));

        // Text fields are URL-encoded, while gender, refuseCall and refuseSms are added by string
        // conversion, so the booleans arrive as true or false; appId is concatenated unencoded.
        String requestBody =
                "lastName=" + URLEncoder.encode(lastName, encode) +
                        "&firstName=" + URLEncoder.encode(firstName, encode) +
                        "&middleName=" + URLEncoder.encode(midName, encode) +
                        "&birthDate=" + URLEncoder.encode(BDateFormat.format(bdate), encode) +
                        "&gender=" + gender +
                        "&email=" + URLEncoder.encode(email, encode) +
                        "&phone=" + URLEncoder.encode(phone, encode) +
                        "&refusecall=" + refuseCall +
                        "&refusesms=" + refuseSms +
                        "&client_id=" + appId +
                        "&client_secret=" + hashString;

        os.write(requestBody.getBytes(charSet));
    }

    @Override
    protected void readResponse(InputStreamReader in) throws JSONException, IOException {

        JsonReader reader = new JsonReader(in);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("success")) {
                    mIsSuccess = reader.nextBoolean();
                } else if (name.equals("data")) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String dataName = reader.nextName();
                        // Kept for getRegisterToken, and if the key is absent the token stays
                        // empty.
                        if (dataName.equals("rToken")) {
                            registerToken = reader.nextString();
                        } else if (dataName.equals("error")) {
                            mErrorText = reader.nextString();
                        } else if (dataName.equals("email")) {
                            // email is read as a string and only the exact text "true" turns
                            // isEmail on; any other string leaves it as it was, so it is not reset
                            // to false here.
                            String emailFlag = reader.nextString();
                            if (emailFlag.equals("true")) {
                                isEmail = true;
                            }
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
            // Closing the JsonReader also closes the InputStreamReader passed in.
            reader.close();
        }
    }

    @Override
    public void executeRequest(String serviceUri) throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException, ParseException, JSONException, NoSuchAlgorithmException {

        // Has no query string, while the completion request carries rToken there.
        String urlString = "https://" + serviceUri + "/oauth2/registration/init";
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);

            // The body is written before getResponseCode, which sends the request.
            writeRequest(conn.getOutputStream(), "UTF-8");

            // Any status other than 200 is a failure: the code and error body are stored,
            // mErrorText is extracted, and the exception carries the status code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                getStatusInfo().statusCode = conn.getResponseCode();
                getStatusInfo().statusText = convertStreamToString(conn.getErrorStream());
                mErrorText = getErrorMessageFromJson(getStatusInfo().statusText);
                Log.e("REGISTER_ERROR", getStatusInfo().statusText);
                throw new CustomNetworkRequest.ServiceUnavailableException(conn.getResponseCode());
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
            // Runs on success and on exceptions, releasing the connection either way.
            conn.disconnect();
        }
    }
}
