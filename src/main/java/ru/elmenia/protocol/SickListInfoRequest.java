/*
 * Builds a BULLET_INFO request that identifies a sick-leave document by number, series and an
 * extra code, then parses the reply into nested records. writeRequestParams sends the three public
 * fields, and readResponseParams fills the single SickListInfo that each request instance holds.
 * Each of the four response sections is created only when its tag appears, so sections missing
 * from the reply stay null, or keep what an earlier call to readResponseParams left there.
 * getSickListInfo hands back that same object, so it should be read only after the response has
 * been parsed. The nested records are non-static inner classes, so creating one needs an enclosing
 * SickListInfoRequest.
 */
package ru.elmenia.protocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

// -------------------------------------- Запрос информации по ЭЛН ----------------------------------------------------

public class SickListInfoRequest  extends CustomProtocolRequest {

    // Номер и серия больничного листа
    public  String numBull  = "";
    /**
     * Sent as CODEBULL next to NUMBULL above; if the caller never assigns these fields,
     * writeRequestParams passes their empty-string defaults.
     */
    public  String codeBull  = "";

    // ID ЭП
    public  String extpCode  = "";

    // Информация по больничному листу
    public class BulletMainInfo extends CustomCheckDataItem {

        // Номер и серия больничного листа
        public  String numBull  = "";
        /**
         * Copied from the response's own NUMBULL and CODEBULL tags rather than from the request
         * fields; a value stays empty when its tag is absent.
         */
        public  String codeBull  = "";

        /**
         * Parsed with Integer.parseInt from CBFORMTYPE and left at 0 when the tag is missing, so 0
         * can mean either a real form type or no data.
         */
        public  Integer cbFormType  = 0;           // тип бланка  0 и 1 b - типа “Больничный лист” единое невозобновляемое, 2 b  - типа “Единый документ, удостоверяющий временную нетрудоспособность и факт ухода'
        public  String lpuId  = "";                // ID организации в ФСС
        public  String lpuName  = "";              // наименование ЛПУ
        public  String lpuAddr  = "";              // адрес ЛПУ в отдельном поле
        public  String lpuOrgn  = "";              // ОГРН организации, выдавшей лист
        /**
         * The 0/1 flags here and the other Integer fields are parsed as plain integers; nothing
         * checks that a value stays within the listed codes.
         */
        public  Integer primaryFlag  = 0;         // признак первичности (0 – первичный, 1 – не первичный)
        public  Integer duplicateFlag  = 0;       // признак дубликата ( 0 – не дубликат, 1 – дубликат)
        public  Date issueDate  = null;            // дата выдачи
        public  String pCode  = "";                // код пациента
        public  String prevNumBull  = "";          // номер ранее выданного ЭЛН
        public  String prevCodeBull  = "";         // серия ранее выданного ЭЛН
        public  String nextNumBull  = "";          // номер следующего ЭЛН
        public  String nextCodeBull  = "";         // серия следующего ЭЛН
        public  String reason1  = "";              // причина выдачи
        public  String reason2  = "";              // причина выдачи
        public  String reason3  = "";              // причина выдачи
        public  Date bullDate1  = null;            // дата связанная с причиной выдачи
        public  Date bullDate2  = null;            // дата связанная с причиной выдачи
        public  String voucherNo  = "";            // номер путевки
        public  String voucherOrgn  = "";          // ОГРН организации выдачи путевки
        public  Integer bullExternal  = 0;         // признак внешнего совместителя
        /**
         * Unlike the other Integer fields this one defaults to null, so callers must null-check
         * before unboxing; it becomes non-null only when PREGNANTSTATE is present.
         */
        public  Integer pregnantState  = null;     // признак постановки на учет в ранние сроки берменности
        public  Integer employServiceMark  = 0;    // признак ЖБ / 1 - долечивание при санаторно-курортной организации, 2 - продолжение при уходе за больным членом семьи, 3 - продолжение при карантине
        public  String workPlace  = "";            // место работы
        public  String profPost  = "";             // профессия/должность
        public  Integer workType  = 0;             // режим данных (удаленка) 0 - обычно, 1 - дистанционный
        public  String pCode2  = "";               // код пациента ухаживаемого лица
        public  String relatType2  = "";           // тип отношений ухаживаемого лица

        /**
         * These four are filled from DISTURB_* tags; DISTURB_DATE is kept as raw text and not
         * parsed as a Date, while only DISTURB_SIGN goes through Integer.parseInt.
         */
        public  String disturbCode  = "";           // суррогат для ФКК
        public  String disturbDate  = "";           // суррогат для ФКК
        public  String disturbdCode  = "";          // суррогат для ФКК
        public  Integer disturbSign  = 0;           // суррогат для ФКК

        /**
         * The three MSE dates are parsed with RequestDateFormat and stay null when their tags are
         * absent.
         */
        public  Date mseDate  = null;               // дата направления на МСЭ
        public  Date mseRegDate  = null;            // дата регистрации МСЭ
        public  Date mseCheckDate  = null;          // дата проверки МСЭ
        public  String mseInvGroup  = "";           // МСЭ - инвалидность
        /**
         * Both strings are copied verbatim from SENDSTATUS and ERRORTEXT without interpretation.
         */
        public  String sendStatus  = "";            // Статус отправки в ФСС
        public  String errorText  = "";             // Описание ошибки при отправке в ФСС
    }

    // Информация по представляемому пациенту
    public class RepresentPatientInfo extends CustomCheckDataItem {
        /**
         * Filled from REPRESENT_* tags, apart from relatType, which comes from RELATTYPE; all
         * fields keep their defaults when a tag is absent.
         */
        public  String representPCode = "";        // по кому выдается ЭЛН
        public  String representLastName = "";     // Фамилия
        public  String representFirstName = "";    // Имя
        public  String representMidName = "";      // Отчество
        public  Date representBDate = null;        // Дата рождения
        /**
         * Parsed from REPRESENT_POL with Integer.parseInt; 0 is also the value when the tag is
         * missing.
         */
        public  Integer representPol = 0;          // Пол
        public  String representSnils = "";        // СНИЛС
        public  String relatType = "";             // отношения представляемого
    }

    // Информация по периодам нетрудоспособности/ухода
    public class BulletPeriodItem extends CustomCheckDataItem {
        /**
         * Both ends of the period are parsed from BDATE and FDATE; nothing here checks that bDate
         * is not after fDate.
         */
        public  Date bDate = null;             // с
        public  Date fDate = null;             // по
        public  String dgCode = "";            // МКБ-код
        public  String dCode = "";             // код врача
        public  String docName = "";           // ФИО врача
        /**
         * Filled from the response tag DOCTPOSTID, whose spelling differs from the field name, and
         * likewise docPost from DOCTPOST.
         */
        public  String docPostId = "";         // код должности из справочника
        public  String docPost = "";           // должность при ручном вводе
        public  Integer docSign = 0;           // признак ЭП
        public  String vkDCode = "";           // ВК Код пациента
        public  String vkDName = "";           // ВК ФИО
        public  Integer vkSign = 0;            // признак ЭП ВК
        public  String comment = "";           // комментарий ВК/врача
        /**
         * Parsed from the FSS tag with Integer.parseInt; 0 when the tag is absent.
         */
        public Integer fss = 0;                // признак передачи периода
    }

    // Результат
    public class BulletResult extends CustomCheckDataItem {
        /**
         * Filled from RESULT_* tags; the two dates are parsed with RequestDateFormat and stay null
         * when absent.
         */
        public  String resultStatus = "";           // исход ЛН
        public  String resultDGCode = "";           // МКБ-код исхода
        public  Date resultDate = null;             // дата освидетельствования
        public  Date resultOtherDate = null;        // дата освидетельствования
        public  String resultDCode = "";            // код врача при МСЭ или при переводе
        public  String resultComment = "";          // комментарий врача
    }

    // Информация по листу
    public class SickListInfo extends CustomCheckDataItem {
        /**
         * Each of these four references stays null until readResponseParams finds the matching
         * section tag, so consumers must check for null. bulletPeriodList becomes a new list only
         * when BULLET_PERIOD_LIST is present.
         */
        public BulletMainInfo bulletMainInfo;
        public RepresentPatientInfo  representPatientInfo;
        public ArrayList<BulletPeriodItem> bulletPeriodList;
        public BulletResult bulletResult;
    }

    // Данные ответа
    private SickListInfo sickListInfo = new SickListInfo();

    // Конструктор
    public SickListInfoRequest(SchedController ASchedController, ImageController AImageController) {
        // Passes both controllers to the base request unchanged; no response data exists until
        // readResponseParams runs.
        super(ASchedController, AImageController);
    }

    // Геттер данных ответа
    public SickListInfo getSickListInfo() {
        // Returns the live object that readResponseParams fills in place, not a snapshot, so later
        // parsing changes what an earlier caller holds.
        return sickListInfo;
    }

    @Override
    public void writeRequestParams(XMLItem ARequestItem) {
        // Adds the three request fields as child items in the order NUMBULL, CODEBULL, EXTPCODE,
        // using whatever values the caller assigned beforehand.
        ARequestItem.addItems(new XMLItem("NUMBULL", numBull, true),
                new XMLItem("CODEBULL", codeBull, true),
                new XMLItem("EXTPCODE", extpCode, true));
    }

    /**
     * Reads the four sections independently by tag name. A missing section leaves its reference
     * untouched, and a missing child tag keeps the field default. Integer.parseInt throws
     * NumberFormatException on empty or non-numeric text, and RequestDateFormat.parse throws the
     * declared ParseException. Either error stops parsing part-way, with earlier fields already
     * stored.
     */
    @Override
    public void readResponseParams(XMLItem AResponseItem) throws ParseException {

        // Информация по ЭЛН
        XMLItem bulletMainItem = AResponseItem.findItem("BULLET_MAININFO");
        if (bulletMainItem != null) {
            // The new record is attached before its fields are read, so a parse failure below
            // leaves a partly filled BulletMainInfo in sickListInfo.
            sickListInfo.bulletMainInfo = new BulletMainInfo();
            XMLItem item;
            item = bulletMainItem.findItem("NUMBULL");
            if (item != null) sickListInfo.bulletMainInfo.numBull = item.value;
            item = bulletMainItem.findItem("CODEBULL");
            if (item != null) sickListInfo.bulletMainInfo.codeBull = item.value;
            item = bulletMainItem.findItem("CBFORMTYPE");
            // For example, CBFORMTYPE with text "2" gives 2, while an empty value throws
            // NumberFormatException and skips every later field.
            if (item != null) sickListInfo.bulletMainInfo.cbFormType =  Integer.parseInt(item.value);
            item = bulletMainItem.findItem("LPUID");
            if (item != null) sickListInfo.bulletMainInfo.lpuId = item.value;
            item = bulletMainItem.findItem("LPUNAME");
            if (item != null) sickListInfo.bulletMainInfo.lpuName = item.value;
            item = bulletMainItem.findItem("LPUADDR");
            if (item != null) sickListInfo.bulletMainInfo.lpuAddr = item.value;
            item = bulletMainItem.findItem("LPUOGRN");
            if (item != null) sickListInfo.bulletMainInfo.lpuOrgn = item.value;
            item = bulletMainItem.findItem("PRIMARY_FLAG");
            if (item != null) sickListInfo.bulletMainInfo.primaryFlag = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("DUPLICATE_FLAG");
            if (item != null) sickListInfo.bulletMainInfo.duplicateFlag = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("ISSUEDATE");
            // Dates from the response go through RequestDateFormat; text it cannot read aborts the
            // whole method with ParseException.
            if (item != null) sickListInfo.bulletMainInfo.issueDate = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("PCODE");
            if (item != null) sickListInfo.bulletMainInfo.pCode = item.value;
            item = bulletMainItem.findItem("PREV_NUMBULL");
            if (item != null) sickListInfo.bulletMainInfo.prevNumBull = item.value;
            item = bulletMainItem.findItem("PREV_CODEBULL");
            if (item != null) sickListInfo.bulletMainInfo.prevCodeBull = item.value;
            item = bulletMainItem.findItem("NEXT_NUMBULL");
            if (item != null) sickListInfo.bulletMainInfo.nextNumBull = item.value;
            item = bulletMainItem.findItem("NEXT_CODEBULL");
            if (item != null) sickListInfo.bulletMainInfo.nextCodeBull = item.value;
            item = bulletMainItem.findItem("REASON1");
            if (item != null) sickListInfo.bulletMainInfo.reason1 = item.value;
            item = bulletMainItem.findItem("REASON2");
            if (item != null) sickListInfo.bulletMainInfo.reason2 = item.value;
            item = bulletMainItem.findItem("REASON3");
            if (item != null) sickListInfo.bulletMainInfo.reason3 = item.value;
            item = bulletMainItem.findItem("BULLDATE1");
            if (item != null) sickListInfo.bulletMainInfo.bullDate1 = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("BULLDATE2");
            if (item != null) sickListInfo.bulletMainInfo.bullDate2 = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("VOUCHER_NO");
            if (item != null) sickListInfo.bulletMainInfo.voucherNo = item.value;
            item = bulletMainItem.findItem("VOUCHER_OGRN");
            if (item != null) sickListInfo.bulletMainInfo.voucherOrgn = item.value;
            item = bulletMainItem.findItem("BULL_EXTERNAL");
            if (item != null) sickListInfo.bulletMainInfo.bullExternal = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("PREGNANTSTATE");
            // The only place pregnantState leaves null; an empty PREGNANTSTATE tag throws rather
            // than keeping null.
            if (item != null) sickListInfo.bulletMainInfo.pregnantState = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("EMPLOYSERVICEMARK");
            if (item != null) sickListInfo.bulletMainInfo.employServiceMark = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("WORKPLACE");
            if (item != null) sickListInfo.bulletMainInfo.workPlace = item.value;
            item = bulletMainItem.findItem("PROFPOST");
            if (item != null) sickListInfo.bulletMainInfo.profPost = item.value;
            item = bulletMainItem.findItem("WORKTYPE");
            if (item != null) sickListInfo.bulletMainInfo.workType = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("PCODE2");
            if (item != null) sickListInfo.bulletMainInfo.pCode2 = item.value;
            item = bulletMainItem.findItem("RELATTYPE2");
            if (item != null) sickListInfo.bulletMainInfo.relatType2 = item.value;
            item = bulletMainItem.findItem("DISTURB_CODE");
            if (item != null) sickListInfo.bulletMainInfo.disturbCode = item.value;
            item = bulletMainItem.findItem("DISTURB_DATE");
            // Stored as received text, so unlike ISSUEDATE, no date format is enforced here.
            if (item != null) sickListInfo.bulletMainInfo.disturbDate = item.value;
            item = bulletMainItem.findItem("DISTURB_DCODE");
            if (item != null) sickListInfo.bulletMainInfo.disturbdCode = item.value;
            item = bulletMainItem.findItem("DISTURB_SIGN");
            if (item != null) sickListInfo.bulletMainInfo.disturbSign = Integer.parseInt(item.value);
            item = bulletMainItem.findItem("MSE_DATE");
            if (item != null) sickListInfo.bulletMainInfo.mseDate = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("MSE_REGDATE");
            if (item != null) sickListInfo.bulletMainInfo.mseRegDate = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("MSE_CHECKDATE");
            if (item != null) sickListInfo.bulletMainInfo.mseCheckDate = RequestDateFormat.parse(item.value);
            item = bulletMainItem.findItem("MSE_INVGROUP");
            if (item != null) sickListInfo.bulletMainInfo.mseInvGroup = item.value;
            item = bulletMainItem.findItem("SENDSTATUS");
            if (item != null) sickListInfo.bulletMainInfo.sendStatus = item.value;
            item = bulletMainItem.findItem("ERRORTEXT");
            if (item != null) sickListInfo.bulletMainInfo.errorText = item.value;
        }

        // Данные представляемого пациента
        XMLItem representItem = AResponseItem.findItem("REPRESENT_PATIENT_INFO");
        if (representItem != null) {
            // Replaces any earlier RepresentPatientInfo only when REPRESENT_PATIENT_INFO is
            // present in this response.
            sickListInfo.representPatientInfo = new RepresentPatientInfo();
            XMLItem item;
            item = representItem.findItem("REPRESENT_PCODE");
            if (item != null) sickListInfo.representPatientInfo.representPCode = item.value;
            item = representItem.findItem("REPRESENT_LASTNAME");
            if (item != null) sickListInfo.representPatientInfo.representLastName = item.value;
            item = representItem.findItem("REPRESENT_FIRSTNAME");
            if (item != null) sickListInfo.representPatientInfo.representFirstName = item.value;
            item = representItem.findItem("REPRESENT_MIDNAME");
            if (item != null) sickListInfo.representPatientInfo.representMidName = item.value;
            item = representItem.findItem("REPRESENT_BDATE");
            // The birth date uses the same RequestDateFormat parsing as the main-info dates.
            if (item != null) sickListInfo.representPatientInfo.representBDate = RequestDateFormat.parse(item.value);
            item = representItem.findItem("REPRESENT_POL");
            if (item != null) sickListInfo.representPatientInfo.representPol = Integer.parseInt(item.value);
            item = representItem.findItem("REPRESENT_SNILS");
            if (item != null) sickListInfo.representPatientInfo.representSnils = item.value;
            item = representItem.findItem("RELATTYPE");
            if (item != null) sickListInfo.representPatientInfo.relatType = item.value;
        }

        // Данные по периодам
        XMLItem notPracticeListItem = AResponseItem.findItem("BULLET_PERIOD_LIST");
        if (notPracticeListItem != null) {
            // A fresh list replaces the previous one, so periods from an earlier response are not
            // merged with new ones.
            sickListInfo.bulletPeriodList = new ArrayList<>();
            // Получаем список периодов
            ArrayList<XMLItem> notPracticePeriodList = notPracticeListItem.findItemList("BULLET_PERIOD");
            for (XMLItem iItem: notPracticePeriodList) {
                // Each period starts from default values, so tags missing from one BULLET_PERIOD
                // do not inherit values from the previous one.
                BulletPeriodItem item = new BulletPeriodItem();
                XMLItem periodItem;
                periodItem = iItem.findItem("BDATE");
                if (periodItem != null) item.bDate = RequestDateFormat.parse(periodItem.value);
                periodItem = iItem.findItem("FDATE");
                if (periodItem != null) item.fDate = RequestDateFormat.parse(periodItem.value);
                periodItem = iItem.findItem("DGCODE");
                if (periodItem != null) item.dgCode = periodItem.value;
                periodItem = iItem.findItem("DCODE");
                if (periodItem != null) item.dCode = periodItem.value;
                periodItem = iItem.findItem("DOCNAME");
                if (periodItem != null) item.docName = periodItem.value;
                periodItem = iItem.findItem("DOCTPOSTID");
                if (periodItem != null) item.docPostId = periodItem.value;
                periodItem = iItem.findItem("DOCTPOST");
                if (periodItem != null) item.docPost = periodItem.value;
                periodItem = iItem.findItem("DOCSIGN");
                // DOCSIGN and VK_SIGN below are parsed as integers, so an empty value throws
                // instead of defaulting to 0.
                if (periodItem != null) item.docSign = Integer.parseInt(periodItem.value);
                periodItem = iItem.findItem("VK_DCODE");
                if (periodItem != null) item.vkDCode = periodItem.value;
                periodItem = iItem.findItem("VK_DNAME");
                if (periodItem != null) item.vkDName = periodItem.value;
                periodItem = iItem.findItem("VK_SIGN");
                if (periodItem != null) item.vkSign = Integer.parseInt(periodItem.value);
                periodItem = iItem.findItem("COMMENT");
                if (periodItem != null) item.comment = periodItem.value;
                periodItem = iItem.findItem("FSS");
                if (periodItem != null) item.fss = Integer.parseInt(periodItem.value);
                // The item is added only after all its tags are parsed, so a failure drops that
                // period while keeping the periods added before it.
                sickListInfo.bulletPeriodList.add(item);
            }
        }

        // Данные о результате
        XMLItem bulletResultItem = AResponseItem.findItem("BULLET_RESULT");
        if (bulletResultItem != null) {
            // Created only when BULLET_RESULT is present, so a document without an outcome leaves
            // bulletResult null.
            sickListInfo.bulletResult = new BulletResult();
            XMLItem item;
            item = bulletResultItem.findItem("RESULT_STATUS");
            if (item != null) sickListInfo.bulletResult.resultStatus = item.value;
            item = bulletResultItem.findItem("RESULT_DGCODE");
            if (item != null) sickListInfo.bulletResult.resultDGCode = item.value;
            item = bulletResultItem.findItem("RESULT_DATE");
            // RESULT_DATE and RESULT_OTHER_DATE are parsed the same way, and each stays null when
            // its tag is absent.
            if (item != null) sickListInfo.bulletResult.resultDate = RequestDateFormat.parse(item.value);
            item = bulletResultItem.findItem("RESULT_OTHER_DATE");
            if (item != null) sickListInfo.bulletResult.resultOtherDate = RequestDateFormat.parse(item.value);
            item = bulletResultItem.findItem("RESULT_DCODE");
            if (item != null) sickListInfo.bulletResult.resultDCode = item.value;
            item = bulletResultItem.findItem("RESULT_COMMENT");
            if (item != null) sickListInfo.bulletResult.resultComment = item.value;
        }

    }

    @Override
    public String getMessageCode() {
        // Constant for every instance, whatever the request fields hold; it names the message this
        // class writes and parses.
        return "BULLET_INFO";
    }

}
