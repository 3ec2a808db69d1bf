/*
 * Looks up a single duty by dutyId with an HTTPS GET and reads a JSON reply. executeRequest builds
 * the URL and adds a bearer token when the controller has OAuth. On HTTP 200, it streams the body
 * through readResponse into dutySearchResponce. Any other status fills statusInfo with the code
 * and an extracted message, then throws: ServiceFailureException for 401,
 * ServiceUnavailableException otherwise.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.medframework.SchedController;

public class DutySearchRequest extends CustomNetworkRequest {

    /**
     * isSuccess is true only for spResult "1". isInternalError parses spResult as an int, so it
     * throws NumberFormatException while spResult is still "" or not numeric.
     */
    public class RequestStatusInfo extends CustomCheckDataItem {

        public Boolean isSuccess() { return spResult.equals(REQUEST_SUCCESS); }
        public Boolean isInternalError() { return (Integer.parseInt(spResult) < 0);}

        public String statusCode = "";
        public String statusText = "";
        public String spResult = "";
        public String spComment = "";
    }

    /**
     * Defaults stay in place for any key the reply omits. The four string fields also keep "" when
     * the reply sends JSON null.
     */
    public class DutySearchResponce {
        public int filial = 0;
        public int dCode = 0;
        public Date date = null;
        public String st = "";
        public String en = "";
        public int schedIdent = 0;
        public int onlineType = 0;
        public String dName = "";
        public String depName = "";
        public int price = 0;
    }

    public static final String REQUEST_SUCCESS = "1";

    /**
     * Status that makes executeRequest throw ServiceFailureException instead of
     * ServiceUnavailableException.
     */
    public static final int REQUEST_HTTP_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;

    public String dutyId = "";

    private final SchedController controller;
    public SchedController getController() { return controller; }

    /**
     * One object filled in place. A second executeRequest overwrites only the keys present in the
     * new reply.
     */
    private DutySearchResponce dutySearchResponce = new DutySearchResponce();
    public DutySearchResponce getDutySearchResponce() { return dutySearchResponce; }

    private RequestStatusInfo statusInfo = null;
    /**
     * Created on first use, so callers always get a non-null object.
     */
    public RequestStatusInfo getStatusInfo(){
        if (statusInfo == null)
            statusInfo = new RequestStatusInfo();
        return statusInfo;
    }

    /**
     * Parses the reply's "date" value, an eight-digit year-month-day string.
     */
    private final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyyMMdd");
    public DutySearchRequest(SchedController controller){
        super();
        this.controller = controller;
    }

    /**
     * Streaming parse that reads only the top-level "data" object and skips every other key. The
     * finally block closes the JsonReader, which closes the reader it wraps, even when parsing
     * throws.
     */
    private void readResponse(InputStreamReader isr) throws JSONException, IOException {
        JsonReader jsonReader = new JsonReader(isr);

        try {
            jsonReader.beginObject();
            while(jsonReader.hasNext()){
                String name = jsonReader.nextName();
                if (name.equals("data")){
                    jsonReader.beginObject();
                    while(jsonReader.hasNext()) {
                        String dataName = jsonReader.nextName();
                        if (dataName.equals("filial")){
                            dutySearchResponce.filial = jsonReader.nextInt();
                        } else if (dataName.equals("dcode")){
                            dutySearchResponce.dCode = jsonReader.nextInt();
                        } else if (dataName.equals("date")) {
                            // nextString consumes the value before parsing, so a bad date is only
                            // logged and the reader stays in step. The date then stays null.
                            try {
                                dutySearchResponce.date = DateFormat.parse(jsonReader.nextString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (dataName.equals("st") && jsonReader.peek() != JsonToken.NULL){
                            dutySearchResponce.st = jsonReader.nextString();
                        } else if (dataName.equals("en") && jsonReader.peek() != JsonToken.NULL){
                            dutySearchResponce.en = jsonReader.nextString();
                        } else if (dataName.equals("schedident")) {
                            dutySearchResponce.schedIdent = jsonReader.nextInt();
                        } else if (dataName.equals("onlinetype")) {
                            dutySearchResponce.onlineType = jsonReader.nextInt();
                        } else if (dataName.equals("dname") && jsonReader.peek() != JsonToken.NULL){
                            dutySearchResponce.dName = jsonReader.nextString();
                        } else if (dataName.equals("depname") && jsonReader.peek() != JsonToken.NULL){
                            dutySearchResponce.depName = jsonReader.nextString();
                        } else if (dataName.equals("priceInfo")){
                            jsonReader.beginObject();
                            while(jsonReader.hasNext())
                            {
                                String priceName = jsonReader.nextName();
                                if (priceName.equals("price")){
                                    dutySearchResponce.price = jsonReader.nextInt(); }
                                else {
                                    jsonReader.skipValue();
                                }
                            }
                            jsonReader.endObject();
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                } else
                    jsonReader.skipValue();
            }
        } finally {
            jsonReader.close();
        }
    }

    public void executeRequest(String protocolUrl) throws IOException, ServiceUnavailableException, ServiceFailureException, JSONException, NoSuchAlgorithmException {
        String strUrl = "https://" + protocolUrl + "/api/duty/search?dutyId=" + dutyId;

        URL url = new URL(strUrl);

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        try {
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);

            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            // Without an OAuth object the request is sent with no Authorization header.
            OAuthRequest auth = getController().getOAuth();
            if (auth != null)
                urlConnection.setRequestProperty("Authorization", "Bearer " + auth.getAuthInfo().accessToken);
            // Waits 10 s to connect and 60 s between reads.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(60000);

            // Only 200 counts as success. Other 2xx codes such as 204 take the error branch.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                try {
                    readResponse(isr);
                } finally {
                    isr.close();
                }
            } else {
                // Status code kept as text, for example "503".
                getStatusInfo().statusCode = String.valueOf(urlConnection.getResponseCode());
                String errorBody = convertStreamToString(urlConnection.getErrorStream());
                // The server's message is taken from the error body when it is JSON in the
                // expected shape.
                try {
                    getStatusInfo().statusText = getErrorMessageFromJson(errorBody);
                } catch (JSONException e) {
                    // A body that is not JSON, e.g. a proxy's error page, is kept as it came.
                    getStatusInfo().statusText = errorBody;
                }
                // The status info is filled before throwing, so callers can read it from the
                // exception handler.
                if (urlConnection.getResponseCode() == REQUEST_HTTP_UNAUTHORIZED)
                    throw new ServiceFailureException();
                else
                    throw new ServiceUnavailableException();
            }
        } finally {
            // Runs after the throws above as well, so the connection is released on every path.
            urlConnection.disconnect();
        }
    };

    /**
     * Looks only inside the top-level "data" object for "message" or "password.password". With
     * both present, whichever the key iterator yields last wins. {"data":{"message":"Not found"}}
     * gives "Not found". Without "data", the result is "". JSONException is thrown when the text
     * is not a JSON object or "data" is not an object.
     */
    protected String getErrorMessageFromJson(String json) throws JSONException {
        String result = "";
        JSONObject mainJObject = new JSONObject(json);

        Iterator mainIter = mainJObject.keys();
        while(mainIter.hasNext()) {
            String nodeName = (String)mainIter.next();
            if (nodeName.equals("data")) {
                JSONObject childJObject = mainJObject.getJSONObject(nodeName);
                Iterator childIter = childJObject.keys();
                while(childIter.hasNext()) {
                    String childNodeName = (String)childIter.next();
                    if (childNodeName.equals("message")) {
                        result = childJObject.getString(childNodeName);
                    } else if (childNodeName.equals("password.password")) {
                        result = childJObject.getString(childNodeName);
                    }
                }
            }
        }

        return result;
    }

}
