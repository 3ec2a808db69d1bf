package ru.elmenia.medframework;

import ru.elmenia.protocol.ConferenceOpenRequest;

/**
 * Checks the conference info before joining: a non-zero check code reports the check text.
 */
public abstract class JoinExecuteTask<T extends ConferenceOpenRequest.ConferenceInfo> extends NetworkExecuteTask<T> {

    @Override
    protected String runRequest(T info) {
        String code = info.getCheckData().checkCode;
        return code.isEmpty() || code.equals("0") ? null : info.getCheckData().checkText;
    }
}
