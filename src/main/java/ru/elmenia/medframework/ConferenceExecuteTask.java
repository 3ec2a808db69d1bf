package ru.elmenia.medframework;

import ru.elmenia.protocol.ConferenceOpenRequest;

/**
 * Asks the server to open a conference; a reply without success reports the failure message.
 */
public abstract class ConferenceExecuteTask<T extends ConferenceOpenRequest> extends NetworkExecuteTask<T> {

    private final String siteAddress;

    public ConferenceExecuteTask(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    @Override
    protected String runRequest(T request) throws Exception {
        request.executeRequest(siteAddress);
        return request.getConferenceInfo().isSuccess ? null : request.getFailureMessage();
    }
}
