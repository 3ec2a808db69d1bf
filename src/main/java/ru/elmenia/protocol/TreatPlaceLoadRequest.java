/*
 * Gives the URL path, query string and local file name for loading one treatment plan report, from
 * the plan's protocolId and treatCode.
 */
package ru.elmenia.protocol;

import ru.elmenia.medframework.SchedController;

/**
 * Загрузка отчета по плану лечения (format=html).
 */
public class TreatPlaceLoadRequest extends CustomLoadRequest {

    public String protocolId = "";
    public String treatCode = "";
    public String pCode = "";
    public String extpCode = null;
    public String format = "";

    public TreatPlaceLoadRequest(SchedController controller, LoadRequestMode mode) {
        super(controller, mode);
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/treatplace/view";
    }

    @Override
    public String getUrlParams() {
        // extpcode appears only when extpCode is non-null. For example, protocolId 7, treatCode 3,
        // pCode 5 and format html give protocolId=7&treatCode=3&pcode=5&format=html.
        return "protocolId=" + protocolId + "&treatCode=" + treatCode + "&pcode=" + pCode
                + (extpCode != null ? "&extpcode=" + extpCode : "") + "&format=" + format;
    }

    @Override
    public String getLoadFileName() {
        // protocolId 7 with format html gives treatplace_7.html. An empty format leaves a trailing
        // dot.
        return "treatplace_" + protocolId + "." + format;
    }
}
