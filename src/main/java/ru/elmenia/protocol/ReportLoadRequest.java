package ru.elmenia.protocol;

import ru.elmenia.medframework.SchedController;

/**
 * Загрузка отчета (CustomReportsRequest.ReportItem); the path comes with the reports jobs.
 */
public abstract class ReportLoadRequest extends CustomLoadRequest {

    public ReportLoadRequest(SchedController controller, LoadRequestMode mode) {
        super(controller, mode);
    }
}
