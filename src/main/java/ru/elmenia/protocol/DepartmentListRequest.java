/*
 * Requests the department list through the protocol envelope. Callers set the filter fields before
 * executeRequest, and writeRequestParams sends them. Each GETDEPARTMENTLIST element in the reply
 * becomes a DepartmentItem carrying its own check data. loadListView shows the items under a
 * header each time the group name changes.
 */
package ru.elmenia.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.elmenia.extended.ExtendedList;
import ru.elmenia.extended.ExtendedListHeader;
import ru.elmenia.extended.ExtendedListImageItem;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.R;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.xml.XMLItem;

public class DepartmentListRequest extends CustomProtocolRequest {

    /**
     * One department as parsed from the reply. It extends CustomCheckDataItem so readCheckData can
     * attach that department's own check data.
     */
    public class DepartmentItem extends CustomCheckDataItem {
        public String depNum = "";
        public String depName = "";
        public String depGrpName = "";
        public String doctCount = "";
        public String depComment = "";
        public String mediaId = "";
        public String idpr = "";

        /**
         * Joins the comment and the count of doctors with a newline. For example, a comment "A"
         * and a count "5" give "A\nДоступно для записи врачей: 5", an empty count gives just "A",
         * and an empty comment gives just the count line.
         */
        String getComment() {
            String result = this.depComment;
            if( !this.doctCount.isEmpty() ) {
                if( !result.isEmpty() ) result += "\n";
                result += "Доступно для записи врачей: " + this.doctCount;
            }
            return result;
        }
    }

    public String filList = "";
    public String cashList = "";
    public Integer viewType = 0;
    public Integer onlineMode = 0;
    public String pCode = null;
    public String extpCode = null;

    private ArrayList<DepartmentItem> departmentList = new ArrayList<DepartmentItem>();
    public List<DepartmentItem> getDepartmentList() {
        return Collections.unmodifiableList(departmentList);
    }

    public DepartmentListRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public String getMessageCode() {
        return "GET_DEPARTMENT_LIST";
    }

    @Override
    public void writeRequestParams(XMLItem requestItem) {

        // VIEWINWEB is always sent as 1, whatever the caller sets.
        requestItem.addItems(
                new XMLItem("FILLIST", filList, true),
                new XMLItem("CASHLIST", cashList, true),
                new XMLItem("VIEWTYPE", viewType),
                new XMLItem("PCODE", pCode, true),
                new XMLItem("VIEWINWEB", 1),
                new XMLItem("EXTPCODE", extpCode, true),
                new XMLItem("ONLINEMODE", onlineMode, true));
    }

    @Override
    public void readResponseParams(XMLItem responseItem) {
        // Each element is appended to departmentList. The list is never cleared, so running the
        // same request twice holds both result sets.
        for( XMLItem depItem : responseItem.findItemList("GETDEPARTMENTLIST")) {
            DepartmentItem item = new DepartmentItem();

            XMLItem depNum = depItem.findItem("DEPNUM");
            if( depNum != null ) item.depNum = depNum.value;

            XMLItem depName = depItem.findItem("DEPNAME");
            if( depName != null ) item.depName = depName.value;

            XMLItem depGrpName = depItem.findItem("DEPGRPNAME");
            if( depGrpName != null ) item.depGrpName = depGrpName.value;

            XMLItem doctCount = depItem.findItem("DOCTCOUNT");
            if( doctCount != null ) item.doctCount = doctCount.value;

            XMLItem depComment = depItem.findItem("DEPCOMMENT");
            if( depComment != null ) item.depComment = depComment.value;

            XMLItem idprItem = depItem.findItem("IDPR");
            if( idprItem != null ) item.idpr = idprItem.value;

            XMLItem mediaId = depItem.findItem("MEDIAID");
            if( mediaId != null ) item.mediaId = mediaId.value;

            // Departments with no group name fall under the default heading "Список отделений".
            if( item.depGrpName.isEmpty() ) {
                item.depGrpName = "Список отделений";
            }

            // Читаем данные проверки
            readCheckData(depItem, item);

            // Добавляем отделение в список
            departmentList.add(item);
        }
    }

    @Override
    public void loadListView(ExtendedList listView) {
        String lastGrpName = "";
        for(DepartmentItem item : departmentList) {
            // A header is added only when the group name differs from the previous item's. For
            // example, groups A, A, B, A produce headers A, B, A, so only adjacent items are
            // grouped.
            if( !item.depGrpName.equals(lastGrpName) ) {
                listView.add(new ExtendedListHeader(item.depGrpName));
                lastGrpName = item.depGrpName;
            }
            listView.add(
                    new ExtendedListImageItem(item.depName, item.getComment(), item,
                            R.drawable.department_placeholder, getMediaImageUrl(item.mediaId)
                    ));
        }
    }

}
