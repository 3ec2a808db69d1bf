package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// Запрос на добавление протокола
public class ProtocolAddRequest extends CustomProtocolRequest {
    /**
     * When null, writeRequestParams adds nothing, so the request goes out without parameters.
     */
    public ProtocolAddInfo protocolAddInfo = null;  // Информация добавляемого протокола
    public String extpCode = "";                    // Идентификатор пациента в стороннем ресурсе
    /**
     * Stays "" until a response containing PROTOCOLID is read, so an empty value means no id has
     * been returned yet.
     */
    private String protocolId = "";                 // Полученный идентификатор протокола

    //---------------------------------------------------------------------------------------------
    public String getProtocolId() {
        return protocolId;
    }

    //---------------------------------------------------------------------------------------------
    public ProtocolAddRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void writeRequestParams( XMLItem root ) {
        /* Входные параметры:
        •	protocolId - идентификатор протокола в ИЭМК Фороникс прошлого исследования. Если добавляется новый протокол, то оставляем пустым.
        •	pCode - идентификатор пациента L1
        •	treatCode - идентификатор посещения из НД
        •	emId - Идентификатор исследования/протокола
        •	dCode - идентификатор доктора
        •	filial - идентификатор филиала
        •	cashId - идентификатор кассы L1
        •	placeId - идентификатор рабочего места
        •	treatDate - Дата-Время выполнения исследования (или любая дата-время внутри текущего посещения)
        •	mkbCode - код МКБ
        •	extpCode - Внешний идентификатор пациента (для быстрого маппинга)
        •	protocolData - содержит описание параметров (аналогично запросу на выгрузку протокола)
        */
        if (protocolAddInfo != null) {
            // Формируем секцию PROTOCOL_DATA
            XMLItem protocolData = new XMLItem("PROTOCOL_DATA");
            // With a null parameter list, PROTOCOL_DATA is still added to root, just with no
            // PARAMINFO children.
            if (protocolAddInfo.protocolDataInfo != null) {
                for (ProtocolDataInfo pdInfo : protocolAddInfo.protocolDataInfo) {
                    protocolData.addItems(
                            new XMLItem("PARAMINFO",
                                new XMLItem("TAGNAME", pdInfo.tagName),
                                new XMLItem("VALUEINT", pdInfo.valueInt, true),
                                new XMLItem("VALUETEXT", pdInfo.valueText, true),
                                new XMLItem("EDIZMTEXT", pdInfo.edizmText, true),
                                new XMLItem("MINNORMVALUE", pdInfo.minNormValue, true),
                                new XMLItem("MAXNORMVALUE", pdInfo.maxNormValue, true),
                                new XMLItem("COMMENT", pdInfo.comment, true)));
                }
            }
            // PROTOCOL_DATA sits between MKBCODE and EXTPCODE. TREATDATE is a date-time.
            root.addItems(
                    new XMLItem("PROTOCOLID", protocolAddInfo.protocolId, true),
                    new XMLItem("PCODE", protocolAddInfo.pCode, true),
                    new XMLItem("TREATCODE", protocolAddInfo.treatCode, true),
                    new XMLItem("EMID", protocolAddInfo.emId, true),
                    new XMLItem("DCODE", protocolAddInfo.dCode),
                    new XMLItem("FILIAL", protocolAddInfo.filial),
                    new XMLItem("CASHID", protocolAddInfo.cashId, true),
                    new XMLItem("PLACEID", protocolAddInfo.placeId, true),
                    new XMLItem("TREATDATE", protocolAddInfo.treatDate, RequestDateTimeFormat, true),
                    new XMLItem("MKBCODE", protocolAddInfo.mkbCode, true),
                    protocolData,
                    new XMLItem("EXTPCODE", extpCode, true));
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void readResponseParams( XMLItem root ) throws ParseException {
        /* Ответ
        •	protocolId - идентификатор добавленного протокола
        */
        if (root != null) {
            // Looks for PROTOCOLID directly under root. If it or root is missing, protocolId keeps
            // whatever value it already had.
            XMLItem protocolIdItem = root.findItem("PROTOCOLID");
            if (protocolIdItem != null) this.protocolId = protocolIdItem.value;
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public String getMessageCode() {
        return "I25_ADD_PROTOCOL";
    }

    //---------------------------------------------------------------------------------------------
    public static class ProtocolAddInfo {
        public String protocolId = "";                                // Идентификатор протокола в ИЭМК Фороникс прошлого исследования. Если добавляется новый протокол, то оставляем пустым
        public String pCode = "";                                     // идентификатор пациента L1
        public String treatCode = "";                                 // Идентификатор посещения из НД
        public String emId = "";                                      // Идентификатор исследования/протокола
        public String dCode = "";                                     // Идентификатор доктора
        /**
         * An Integer here, while the other requests carry filial as a String.
         */
        public Integer filial = 0;                                    // Идентификатор филиала
        public String cashId = "";                                    // Идентификатор кассы L1
        public String placeId ="";                                    // Идентификатор рабочего места
        public Date treatDate = null;                                 // Дата-Время выполнения исследования (или любая дата-время внутри текущего посещения)
        public String mkbCode = "";                                   // Код по МКБ
        /**
         * Null and an empty list both produce an empty PROTOCOL_DATA section.
         */
        public ArrayList<ProtocolDataInfo> protocolDataInfo = null;   // Параметры протокола
    }

    //---------------------------------------------------------------------------------------------
    public  static class ProtocolDataInfo { // Параметр протокола
        public String tagName = "";
        public String valueInt = "";
        public String valueText = "";
        public String edizmText = "";
        /**
         * Norm bounds default to 0 rather than null.
         */
        public Double minNormValue = 0D;
        public Double maxNormValue = 0D;
        public String comment = "";
    }
}
