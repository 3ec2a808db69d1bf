/*
 * Runs one CustomProtocolRequest on a background thread and reports on the UI thread, like
 * LoadExecuteTask. Success also requires the response status to report isSuccess, and a failed
 * status supplies its own error text.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.CustomProtocolRequest;

public abstract class RequestExecuteTask<T extends CustomProtocolRequest> extends AsyncTask<T, Integer, Boolean> {

    private String requestUrl = "";
    private String errorText = "";

    public RequestExecuteTask(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    protected Boolean doInBackground(T... params) {
        T request = params[0];
        try {
            request.executeRequest(requestUrl);
            if (request.getStatusInfo().isSuccess())
                return true;
            else {
                // Example: a failed status with empty statusText falls back to getFailureMessage;
                // a non-empty statusText is shown as it is.
                if (!request.getStatusInfo().statusText.isEmpty())
                    errorText = request.getStatusInfo().statusText;
                else
                    errorText = request.getFailureMessage();
            }
        } catch (Exception e) {
            // A message-less exception reports the default text (setDefaultException).
            errorText = ErrorHelper.getErrorHelper().getErrorText(e);
        }
        // Reached on a failed status or after an exception, in both cases with errorText already
        // set.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            onSuccessExecute();
        }
        else {
            onErrorExecute(errorText);
        }
    }

    protected abstract void onSuccessExecute();
    protected abstract void onErrorExecute(String errorText);
}
