/*
 * Builds an XML message with a header block, posts it to "/api/xml" on a given site, and parses
 * the reply into a shared status record plus data that each subclass reads itself. executeRequest
 * drives the flow. writeRequest adds the MSH header and an "<code>_IN" element that the subclass
 * fills in writeRequestParams. After an HTTP 200 reply, readResponse requires MSA.1 to be "AA",
 * reads SPRESULT, SPCOMMENT and the check data, and then passes the "<code>_OUT" element to
 * readResponseParams. The status record is created lazily and shared by the reading steps and by
 * callers.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParserException;

import ru.elmenia.extended.CustomListViewController;
import ru.elmenia.extended.ExtendedListViewProvider;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLAttribute;
import ru.elmenia.xml.XMLItem;
import ru.elmenia.xml.XMLReader;
import ru.elmenia.xml.XMLWriter;

public abstract class CustomProtocolRequest extends CustomNetworkRequest {

    /**
     * Holds the transport status (MSA.1 and MSA.3, or the HTTP code and error body) and the
     * service result (SPRESULT and SPCOMMENT). It extends CustomCheckDataItem so readCheckData can
     * fill its check data and check list.
     */
    public class RequestStatusInfo extends CustomCheckDataItem {
        public String statusCode = "";        // Код статуса ответа
        public String statusText = "";        // Сообщение об ошибке
        public String spResult = "";          // Результат выполнения
        public String spComment = "";         // Комменатрий к результату

        /**
         * True only when spResult is exactly "1". Empty, "0" or any other text counts as no
         * success.
         */
        public Boolean isSuccess() { return spResult.equals(REQUEST_SUCCESS); }
        public Boolean isInternalError() {
            // spResult must hold an integer. An empty one, its value when the response had no
            // SPRESULT, is no internal error.
            if (spResult.isEmpty()) return false;
            // A non-numeric spResult makes parseInt throw NumberFormatException. A negative value
            // such as "-5" is an internal error, while "0" is a plain failure and is not.
            int result = Integer.parseInt(spResult);
            return result < 0;
        }
    }

    public final static String REQUEST_SUCCESS = "1";            // Запрос выполнен успешно
    public final static String REQUEST_FAILURE = "0";            // Запрос завершился ошибкой

    private final SchedController controller;                    // Главный контроллер
    private final ImageController imageController;               // Контроллер для формирования изображений

    public SchedController getController() { return controller; }
    public ImageController getImageController() { return imageController; }

    public CustomProtocolRequest(SchedController controller, ImageController imageController) {
        this.controller = controller;
        this.imageController = imageController;
    }

    // Код филиала, если имеется
    public String reqFilial = "";

    public void setRequestFilial(String filial) {
        reqFilial = filial;
    }

    // Данные для вывода списка
    private CustomListViewController listViewController = null;

    /**
     * Created on first use and then kept. A field is overwritten only when its element is present,
     * so reusing one request object keeps earlier values that the new reply does not replace.
     */
    private RequestStatusInfo statusInfo = null;
    public RequestStatusInfo getStatusInfo() {
        if( statusInfo == null ) {
            statusInfo = new RequestStatusInfo();
        }
        return statusInfo;
    }

    /**
     * Per-instance formatters. The date-time pattern gives 14 digits running from year to second,
     * as used for TS.1.
     */
    public final SimpleDateFormat RequestDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public final SimpleDateFormat RequestDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Calendar.DATE addition rolls over month and year boundaries, and a negative incDays moves
     * the date back.
     */
    public Date incDate(Date date, int incDays) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, incDays);
        return cal.getTime();
    }

    protected void writeRequest(XMLWriter writer) throws IOException {
        writer.root = new XMLItem(getRootTag(),
                new XMLAttribute("xmlns", "http://sdsys.ru/"),
                new XMLAttribute("xmlns:tns", "http://sdsys.ru/"));


        // MSH.7/TS.1 holds the send time, MSH.9 holds the message type and code, MSH.10 holds a
        // new random UUID as 32 upper-case hex digits with the hyphens removed, and MSH.18 names
        // the charset.
        XMLItem mshItem = new XMLItem("MSH",
                new XMLItem("MSH.7",
                        new XMLItem("TS.1", RequestDateTimeFormat.format(new Date()))
                ),                                                                       // Дата и время
                new XMLItem("MSH.9",
                        new XMLItem("MSG.1", getMessageType()),
                        new XMLItem("MSG.2", getMessageCode())),
                new XMLItem("MSH.10", UUID.randomUUID().toString().replaceAll("-","").toUpperCase()),
                new XMLItem("MSH.18", "UTF-8"));

        // Код филиала
        if( !reqFilial.isEmpty() ) {
            // Added only for a non-empty filial, so an unset filial leaves MSH.99 out instead of
            // sending it empty.
            mshItem.addItems(new XMLItem("MSH.99", reqFilial));
        }

        writer.root.addItems(mshItem);

        // Параметры запроса
        XMLItem requestItem = new XMLItem(getRequestDataTag());
        // The subclass fills the data element before it is attached, so the root's children are
        // always MSH followed by the "<code>_IN" element.
        writeRequestParams(requestItem);
        writer.root.addItems(requestItem);
    }

    /**
     * Copies a direct CHECKDATA into the item's check data, then turns each CHECKDATA under
     * CHECK_INFO into a check-list entry. When CHECK_INFO is present, the check code is
     * overwritten with "0" and the text with a count. For example, three entries give "(3)" and an
     * empty CHECK_INFO gives "(0)", which replaces anything taken from the direct CHECKDATA.
     */
    public void readCheckData(XMLItem checkItem, CustomCheckDataItem dataItem) {
        XMLItem currCheckData = checkItem.findItem("CHECKDATA");
        if( currCheckData != null ) {
            XMLItem checkCode = currCheckData.findItem("CHECKCODE");
            if( checkCode != null ) dataItem.getCheckData().checkCode = checkCode.value;
            XMLItem checkText = currCheckData.findItem("CHECKTEXT");
            if( checkText != null ) dataItem.getCheckData().checkText = checkText.value;
            XMLItem checkLabel = currCheckData.findItem("CHECKLABEL");
            if( checkLabel != null ) dataItem.getCheckData().checkLabel = checkLabel.value;
        }

        // Получаем данные списка проверок
        XMLItem checkInfoItem = checkItem.findItem("CHECK_INFO");
        if( checkInfoItem != null ) {
            for (XMLItem checkDataItem : checkInfoItem.findItemList("CHECKDATA")) {
                CustomCheckListData checkListData = new CustomCheckListData();
                XMLItem checkCode = checkDataItem.findItem("CHECKCODE");
                if( checkCode != null ) {
                    checkListData.checkCode = checkCode.value;
                    // The parsed value is discarded. A CHECKCODE that is not an integer throws
                    // NumberFormatException and aborts reading the rest of the response.
                    Integer.parseInt(checkListData.checkCode);
                };
                XMLItem checkText = checkDataItem.findItem("CHECKTEXT");
                if( checkText != null ) checkListData.checkText = checkText.value;
                XMLItem checkLabel = checkDataItem.findItem("CHECKLABEL");
                if( checkLabel != null ) checkListData.checkLabel = checkLabel.value;
                XMLItem paramName = checkDataItem.findItem("PARAMNAME");
                if( paramName != null ) checkListData.paramName = paramName.value;
                XMLItem paramRecN = checkDataItem.findItem("PARAMRECNUMBER");
                if( paramRecN != null ) checkListData.paramRecNumber = paramRecN.value;

                // Значения
                checkListData.paramValues = new ArrayList<>();
                XMLItem paramValuesItem = checkDataItem.findItem("PARAM_VALUES");
                if( paramValuesItem != null ) {
                    for (XMLItem paramItem : paramValuesItem.findItemList("PARAM")) {
                        CustomCheckListData.ParamValue pv = new CustomCheckListData.ParamValue();
                        XMLItem valueId = paramItem.findItem("VALUEID");
                        if( valueId != null ) pv.valueId = valueId.value;
                        XMLItem valueName = paramItem.findItem("VALUENAME");
                        if( valueName != null ) pv.valueName = valueName.value;
                        checkListData.paramValues.add(pv);
                    }
                }

                dataItem.getCheckList().add(checkListData);
            }

            dataItem.getCheckData().checkCode = String.valueOf(0);
            dataItem.getCheckData().checkText = "Получены контрольные уведомления (" +
                    String.valueOf(dataItem.getCheckList().size()) + ")";
        }
    }

    /**
     * Returns without error and without reading any data when MSH or MSA is missing. Otherwise it
     * throws unless the status is "AA", or when the data block is missing or SPRESULT is negative.
     */
    protected void readResponse(XMLReader reader)
            throws IOException, XmlPullParserException,
                ServiceParserException, ParseException
    {
        // Ответ
        XMLItem mshItem = reader.root.findItem("MSH");
        if( mshItem != null ) {
            XMLItem msaItem = reader.root.findItem("MSA");
            if( msaItem != null ) {
                XMLItem msa1Item = msaItem.findItem("MSA.1");
                if( msa1Item != null ) {
                    getStatusInfo().statusCode = msa1Item.value;
                }
                XMLItem msa3Item = msaItem.findItem("MSA.3");
                if( msa3Item != null ) {
                    getStatusInfo().statusText = msa3Item.value;
                }
                // MSA.3 is already stored when this throws, so callers can show the service's
                // status text from getStatusInfo.
                if( !getStatusInfo().statusCode.equals("AA") ) {
                    // Ошибка сервиса
                    throw new ServiceParserException("Invalid response status code, must be AA");
                }

                // Пытаемся прочитать блок данных
                XMLItem responseDataItem = reader.root.findItem(getResponseDataTag());
                // Check data and the subclass's readResponseParams both run before the
                // internal-error test. Parsed data is therefore already filled in when that
                // exception is thrown.
                if( responseDataItem != null ) {
                    // Получаем данные результата запроса
                    XMLItem spResultItem = responseDataItem.findItem("SPRESULT");
                    if( spResultItem != null ) getStatusInfo().spResult = spResultItem.value;
                    XMLItem spCommentItem = responseDataItem.findItem("SPCOMMENT");
                    if( spCommentItem != null ) getStatusInfo().spComment = spCommentItem.value;

                    // Получаем данные списка проверок
                    readCheckData(responseDataItem, getStatusInfo());

                    // Читаем параметры ответа
                    readResponseParams(responseDataItem);

                    // Проверяем данные запроса
                    if( getStatusInfo().isInternalError() ) {
                        // Ошибка сервиса
                        throw new ServiceParserException(
                                "Internal service error: " + getStatusInfo().spResult);
                    }
                } else {
                    // Ошибка сервиса
                    throw new ServiceParserException("Response data not found: " + getResponseDataTag());
                }
            }
        }
    }

    /**
     * With the default type, a code of "GET_DEPARTMENT_LIST" gives the root tag
     * "WEB_GET_DEPARTMENT_LIST".
     */
    public String getRootTag() {
        String typeName = getMessageType();
        String code = getMessageCode();
        return typeName + "_" + code;
    }

    /**
     * For example, "GET_DEPARTMENT_LIST" gives "GET_DEPARTMENT_LIST_IN" here and
     * "GET_DEPARTMENT_LIST_OUT" for the response tag.
     */
    public String getRequestDataTag() {
        return getMessageCode() + "_IN";
    }

    public String getResponseDataTag() {
        return getMessageCode() + "_OUT";
    }

    /**
     * Returns "" when mediaId or the active profile's site address is empty, and list items show
     * that value when there is no image. A null mediaId throws NullPointerException from isEmpty.
     */
    public String getMediaImageUrl(String mediaId) {
        if( !mediaId.isEmpty() ) {
            String siteAddr = getController().getActiveProfile().getSiteAddress();
            if( !siteAddr.isEmpty() ) {
                return "https://" + siteAddr + "/api/resource/image/" + mediaId + "/small";
            }
        }
        return "";
    }

    /**
     * Same rules as getMediaImageUrl, but the path ends in "/medium".
     */
    public String getMediaMediumImageUrl(String mediaId) {
        if( !mediaId.isEmpty() ) {
            String siteAddr = getController().getActiveProfile().getSiteAddress();
            if( !siteAddr.isEmpty() ) {
                return "https://" + siteAddr + "/api/resource/image/" + mediaId + "/medium";
            }
        }
        return "";
    }

    /**
     * Same empty-input rules as the image URLs, but the path points at the description resource
     * with no size suffix.
     */
    public String getMediaDescriptionUrl(String mediaId) {
        if( !mediaId.isEmpty() ) {
            String siteAddr = getController().getActiveProfile().getSiteAddress();
            if( !siteAddr.isEmpty() ) {
                return "https://" + siteAddr + "/api/resource/description/" + mediaId;
            }
        }
        return "";
    }

    /**
     * Throws ServiceUnavailableException for any non-200 reply and ServiceParserException for
     * protocol-level errors. Parsing and I/O errors propagate unchanged.
     */
    public void executeRequest(String siteAddress)
            throws IOException, XmlPullParserException,
                ServiceParserException, ServiceUnavailableException,
                ParseException
    {
        URL url = new URL("https://" + siteAddress + "/api/xml");

        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            // The bearer token is read from the controller's OAuth object at send time. Without
            // one, the request goes out with no Authorization header.
            OAuthRequest authRequest = getController().getOAuth();
            if (authRequest != null) {
                urlConnection.setRequestProperty("Authorization", "Bearer " + authRequest.getAuthInfo().accessToken);
            }
            // Waits 10 seconds at most for the connection and 20 seconds at most between reads.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);

            // Пишем данные запроса XML
            XMLWriter writer = new XMLWriter();
            writeRequest(writer);
            // Writing the body before getResponseCode is required, because asking for the code
            // sends the request.
            writer.writeData(urlConnection.getOutputStream(), "UTF-8");

            // Разбираем ответ, в случае ошибки сервиса исключение
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in;
                // The reply is decompressed only when the server declares gzip, which the
                // Accept-Encoding header allows but does not force.
                if ("gzip".equalsIgnoreCase(urlConnection.getContentEncoding())) {
                    in = new GZIPInputStream(urlConnection.getInputStream(), 8 * 1024 );
                } else {
                    in = new BufferedInputStream(urlConnection.getInputStream());
                }
                try {
                    // Читаем данные из XML
                    XMLReader reader = new XMLReader();
                    reader.readData(in, "UTF-8");
                    // Читаем ответ
                    readResponse(reader);
                } finally {
                    in.close();
                }
            } else {
                // The HTTP code and error body are recorded before throwing, so callers can report
                // them through getStatusInfo.
                getStatusInfo().statusCode = String.valueOf(urlConnection.getResponseCode());
                getStatusInfo().statusText = convertStreamToString(urlConnection.getErrorStream());
                // Ошибка сервиса
                throw new ServiceUnavailableException();
            }
        } finally {
            // Runs on every path, including exceptions from writing or parsing.
            urlConnection.disconnect();
        }
    }

    public CustomListViewController getListViewController() {
        return listViewController;
    }

    /**
     * The controller is built by the provider only on the first call. Later calls return it
     * unchanged, even when given a different provider.
     */
    public CustomListViewController initListViewController(ExtendedListViewProvider provider) {
        if( listViewController == null ) {
            listViewController = provider.initListViewController(this);
        }
        return listViewController;
    }

    // Параметры запроса
    public String getMessageType() {
        // Feeds both MSG.1 and the root tag, so a subclass that overrides it changes both.
        return "WEB";
    }
    /**
     * Supplies the code used in MSG.2 and in the root, "_IN" and "_OUT" tags.
     */
    public abstract String getMessageCode();
    public abstract void writeRequestParams(XMLItem requestItem);
    /**
     * The default does nothing, so subclasses with no reply data need not override it.
     */
    public void readResponseParams(XMLItem responseItem)
            throws ParseException {};

}
