/*
 * Base for requests that return a list of reports. Subclasses fill reportList, callers see it
 * through a read-only view, and loadListView shows each report under one header with a letter
 * placeholder image and the small media image URL.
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

public abstract class CustomReportsRequest extends CustomProtocolRequest {

    /**
     * One report entry. loadRequest links it to the request used to load that report.
     */
    public class ReportItem {

        public String docId = "";
        public String docName = "";
        public String docComment = "";
        public Integer docType = 0;
        public String mediaId = "";

        private ReportLoadRequest loadRequest = null;
        public ReportLoadRequest getLoadRequest() { return loadRequest; }
        public void setLoadRequest(ReportLoadRequest loadRequest) { this.loadRequest = loadRequest; }

        // Если правда - используем диапазон даты
        public Boolean usePeriod() {
            // True only for docType 2 or 12. Every other value, including the default 0, means no
            // date range.
            return docType == 2 || docType == 12;
        }

    }

    protected ArrayList<ReportItem> reportList = new ArrayList<ReportItem>();
    public List<ReportItem> getMessageList() {
        // A read-only view over the live list, so later additions by subclasses show through it.
        return Collections.unmodifiableList(reportList);
    }

    public CustomReportsRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }

    @Override
    public void loadListView(ExtendedList listView) {
        listView.add(new ExtendedListHeader("Список отчетов"));
        for (ReportItem item : reportList) {
            listView.add(
                    new ExtendedListImageItem(item.docName, item.docComment, item,
                            getImageController().getLetterImage(item.docName, R.drawable.reserve_placeholder),
                            getMediaImageUrl(item.mediaId)
                    ));
        }
    }

}
