/*
 * Posts a payment order to the given server's /api/payment endpoint over HTTPS and keeps the raw
 * reply text. The public fields must be set before executeRequest, because writeRequest turns them
 * into a form-encoded body. A bearer token is added when the controller holds an OAuth request. A
 * status other than 200 throws ServiceUnavailableException and leaves responseData unchanged.
 * Otherwise the body is read in full, gunzipped when the server marks it gzip, and stored for
 * getResponseData.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import ru.elmenia.medframework.SchedController;

// Запрос к сервису оплаты
public class PaymentLoadRequest extends CustomNetworkRequest {

    /**
     * Only HTTP 200 counts as success; any other code, including other 2xx codes, is treated as a
     * failure.
     */
    public static final int LOAD_HTTP_SUCCESS = HttpURLConnection.HTTP_OK;
    public String pCode = ""; // код пациента L1
    public String filial = ""; // код филиала L1
    public String orderId = ""; // код заказа на оплату
    public String payProfileId = ""; // код оплаты
    public Double payAmount = 0D;
    public String payMethod = ""; // способ оплаты
    public String baseUrl = "";
    public String successUrl = "";
    public String errorUrl = "";
    /**
     * Stays null until executeRequest builds it, and it is set even when the call later fails.
     */
    private String requestUrl;
    private String responseData = "";

    private final SchedController controller;

    //---------------------------------------------------------------------------------------------
    public String getRequestUrl() {
        return requestUrl;
    }

    //---------------------------------------------------------------------------------------------
    public String getResponseData() {
        return responseData;
    }

    //---------------------------------------------------------------------------------------------
    public SchedController getController() {
        return controller;
    }

    //---------------------------------------------------------------------------------------------
    public PaymentLoadRequest(SchedController controller) {
        this.controller = controller;
    }

    //---------------------------------------------------------------------------------------------
    private void writeRequest(OutputStream outputStream, String charset) throws IOException {
        Charset cs = Charset.forName(charset);

        // The pairs are joined in a fixed order. Only the two callback URLs below are passed
        // through URLEncoder, and payAmount is written with Double.toString, so 1500 becomes
        // "1500.0".
        String requestData =
        "pcode=" + pCode +
        "&orderid=" + orderId +
        "&filial=" + filial +
        "&payprofileid=" + payProfileId +
        "&payamount=" + payAmount.toString() +
        "&paymethod=" + payMethod;

        // An empty callback URL leaves its parameter out of the body entirely.
        if (!successUrl.isEmpty()) {
            requestData += "&successurl=" + URLEncoder.encode(successUrl, charset);
        }
        if (!errorUrl.isEmpty()) {
            requestData += "&errorurl=" + URLEncoder.encode(errorUrl, charset);
        }
        outputStream.write(requestData.getBytes(cs));
    }

    //---------------------------------------------------------------------------------------------
    public void executeRequest(String serverUrl) throws IOException, ServiceUnavailableException {
        requestUrl = "https://" + serverUrl + "/api/payment";

        URL url = new URL(requestUrl);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept-Encoding", "gzip");

            // The Authorization header is sent only when the controller returns a non-null OAuth
            // request.
            OAuthRequest oAuthRequest = getController().getOAuth();
            if (oAuthRequest != null) {
                connection.setRequestProperty("Authorization",  "Bearer " + oAuthRequest.getAuthInfo().accessToken);
            }

            // 10 seconds to connect and 60 seconds to read before the call fails with an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);

            // The body must be written before getResponseCode, which completes the exchange.
            writeRequest(connection.getOutputStream(), "UTF-8");

            Integer statusCode = connection.getResponseCode();

            // The exception is thrown before any body is read; the outer finally still
            // disconnects.
            if (statusCode != LOAD_HTTP_SUCCESS) {
                throw new ServiceUnavailableException(statusCode);
            }
            else {

                InputStream inputStream;
                // gzip was only requested, so the Content-Encoding header decides whether the
                // reply is actually unzipped.
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    inputStream = new GZIPInputStream(connection.getInputStream(), 8192);

                } else {
                    inputStream = new BufferedInputStream(connection.getInputStream());
                }

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    try {

                        byte[] buffer = new byte[10240];
                        int readCount;
                        // Copies chunks until read reports end of stream, then the inner finally
                        // closes the input.
                        while ((readCount = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, readCount);
                        }

                    } finally {
                        inputStream.close();
                    }
                    // The reply is decoded as UTF-8 whatever charset the server declares.
                    responseData = outputStream.toString("utf-8");

                } finally {
                    outputStream.close();
                }
            }

        } finally {
            // Runs on success and on every exception path.
            connection.disconnect();
        }
    }
}
