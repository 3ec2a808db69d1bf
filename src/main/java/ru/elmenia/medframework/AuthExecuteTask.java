/*
 * Executes the OAuth request against the site address given at construction, and any run that
 * throws nothing counts as success. A ServiceFailureException reports request.getFailureMessage(),
 * while other exceptions get the shared ErrorHelper text through the base class.
 */
package ru.elmenia.medframework;

import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.OAuthRequest;

/**
 * Runs the OAuth token request; refused credentials report the request's failure message.
 */
public abstract class AuthExecuteTask<T extends OAuthRequest> extends NetworkExecuteTask<T> {

    private final String siteAddress;

    public AuthExecuteTask(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    @Override
    protected String runRequest(T request) throws Exception {
        request.executeRequest(siteAddress);
        return null;
    }

    @Override
    protected String getErrorText(T request, Exception e) {
        if (e instanceof CustomNetworkRequest.ServiceFailureException) return request.getFailureMessage();
        return super.getErrorText(request, e);
    }
}
