/*
 * Executes the payment load against the stored site address; a run without an exception counts as
 * success, and an exception is reported with the base class's ErrorHelper text.
 */
package ru.elmenia.medframework;

import ru.elmenia.protocol.PaymentLoadRequest;

/**
 * Loads the payment form.
 */
public abstract class PaymentExecuteTask<T extends PaymentLoadRequest> extends NetworkExecuteTask<T> {

    private final String siteAddress;

    public PaymentExecuteTask(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    @Override
    protected String runRequest(T request) throws Exception {
        request.executeRequest(siteAddress);
        return null;
    }
}
