package ru.elmenia.medframework;

import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.CustomRegisterRequest;

/**
 * Runs a registration step; it succeeds only when the reply says success, otherwise (also on an
 * HTTP error) it reports the request's failure message with the server's text.
 */
public abstract class RegisterExecuteTask<T extends CustomRegisterRequest> extends NetworkExecuteTask<T> {

    private final String siteAddress;

    public RegisterExecuteTask(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    @Override
    protected String runRequest(T request) throws Exception {
        request.executeRequest(siteAddress);
        return request.isSuccess() ? null : request.getFailureMessage();
    }

    @Override
    protected String getErrorText(T request, Exception e) {
        if (e instanceof CustomNetworkRequest.ServiceUnavailableException) return request.getFailureMessage();
        return super.getErrorText(request, e);
    }
}
