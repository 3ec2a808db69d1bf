/*
 * Posts a bare XML document with no MSH header to a path and query string that the subclass
 * chooses. It uses the same transport settings as the protocol requests: POST, gzip, an optional
 * bearer token, and 10 and 20 second timeouts. writeRequest makes the "<code>_IN" element the
 * document root and lets writeRequestParams fill it. readResponse passes the whole reply root to
 * readResponseParams, checking only that a root exists. executeRequest stores the base URL in
 * requestUrl before connecting, so it can be read afterwards, even after a failure.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParserException;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;
import ru.elmenia.xml.XMLReader;
import ru.elmenia.xml.XMLWriter;

public abstract class CustomXmlRequest extends CustomNetworkRequest {

    private final SchedController controller;

    protected CustomXmlRequest(SchedController controller) {
        this.controller = controller;
    }

    /**
     * Null until executeRequest runs. After that it holds the scheme, host and path without the
     * query string.
     */
    private String requestUrl = null;
    public String getRequestUrl() { return requestUrl; }

    public String getRequestDataTag() {
        return getMessageCode() + "_IN";
    }

    public String getResponseDataTag() {
        return getMessageCode() + "_OUT";
    }

    public SchedController getController() {
        return controller;
    }

    protected void writeRequest(XMLWriter writer) {
        // Параметры запроса
        XMLItem requestItem;
        // The request element is itself the document root, unlike the protocol requests, which
        // wrap it in a header envelope.
        writer.root = requestItem = new XMLItem(getRequestDataTag());
        writeRequestParams(requestItem);
    }

    protected void readResponse(XMLReader reader)
            throws ServiceParserException, ParseException
    {
        // Получаем данные результата запроса
        XMLItem responseDataItem = reader.root;
        // Neither a status code nor the "_OUT" tag name is checked. The tag only appears in the
        // message thrown when no root was parsed.
        if( responseDataItem != null ) {
            // Читаем параметры ответа
            readResponseParams(responseDataItem);
        } else {
            // Ошибка сервиса
            throw new ServiceParserException("Response data not found: " + getResponseDataTag());
        }
    }

    /**
     * Unlike the protocol variant, a non-200 reply records no status code or error body before
     * ServiceUnavailableException is thrown.
     */
    public void executeRequest(String siteAddress)
            throws IOException, XmlPullParserException,
            ServiceParserException, ServiceUnavailableException,
            ParseException
    {
        requestUrl = "https://" + siteAddress + getUrlExtraPath();
        URL url = new URL(requestUrl + "?" + getUrlParams());
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            OAuthRequest authRequest = getController().getOAuth();
            if (authRequest != null) {
                urlConnection.setRequestProperty("Authorization", "Bearer " + authRequest.getAuthInfo().accessToken);
            }
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);

            // Пишем данные запроса XML
            XMLWriter writer = new XMLWriter();
            writeRequest(writer);
            writer.writeData(urlConnection.getOutputStream(), "UTF-8");

            // Разбираем ответ, в случае ошибки сервиса исключение
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in;
                // Decompresses only when the server declares gzip encoding.
                if ("gzip".equalsIgnoreCase(urlConnection.getContentEncoding())) {
                    in = new GZIPInputStream(urlConnection.getInputStream(), 8 * 1024 );
                } else {
                    in = new BufferedInputStream(urlConnection.getInputStream());
                }
                try {
                    // Читаем данные из XML
                    XMLReader reader = new XMLReader();
                    reader.readData(in, "UTF-8");
                    readResponse(reader);
                } finally {
                    in.close();
                }
            } else {
                // Ошибка сервиса
                throw new ServiceUnavailableException();
            }
        } finally {
            // Runs on every path, including exceptions from writing or parsing.
            urlConnection.disconnect();
        }
    }

    public abstract String getMessageCode();

    // Параметры запроса
    public abstract String getUrlExtraPath();
    /**
     * Inserted after "?" without further encoding, so the subclass must return a ready-made query
     * string.
     */
    public abstract String getUrlParams();
    public abstract void writeRequestParams(XMLItem requestItem);
    /**
     * The default does nothing, and subclasses override it to read the reply root.
     */
    public void readResponseParams(XMLItem responseItem)
            throws ParseException {};

}
