/*
 * Holds the outcome state that a registration request shares with its callers. Subclasses supply
 * writeRequest for the request body, readResponse for the reply and executeRequest for a given
 * site address. Until a subclass sets them, isSuccess returns false and getStatusInfo returns code
 * 0 with empty text.
 */
package ru.elmenia.protocol;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;

/**
 * Base of the two registration steps: a form POST answered with {"success":..,"data":{..}}.
 */
public abstract class CustomRegisterRequest extends CustomNetworkRequest {

    /**
     * Inner class, so each StatusInfo belongs to one request; the request creates exactly one and
     * getStatusInfo always returns it.
     */
    public class StatusInfo {
        public int statusCode = 0;
        public String statusText = "";
    }

    protected boolean mIsSuccess = false;
    protected String mErrorText = "";
    /**
     * Formats a date-time as fourteen digits, year first down to seconds, with no separators. Each
     * request object has its own formatter.
     */
    public final SimpleDateFormat RequestDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private final StatusInfo statusInfo = new StatusInfo();

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * encode names the character encoding for the text written to os.
     */
    protected abstract void writeRequest(OutputStream os, String encode)
            throws UnsupportedEncodingException, IOException, NoSuchAlgorithmException;

    protected abstract void readResponse(InputStreamReader in) throws JSONException, IOException;

    public abstract void executeRequest(String siteAddress)
            throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException,
            JSONException, NoSuchAlgorithmException;
}
