package ru.elmenia.medframework;

import android.os.AsyncTask;

/**
 * Runs one network request off the main thread and reports on the UI thread, the way
 * RequestExecuteTask does for protocol requests.
 */
public abstract class NetworkExecuteTask<T> extends AsyncTask<T, Integer, Boolean> {

    private String errorText = null;

    @Override
    protected Boolean doInBackground(T... params) {
        try {
            errorText = runRequest(params[0]);
        } catch (Exception e) {
            errorText = getErrorText(params[0], e);
        }
        return errorText == null;
    }

    /** Runs the request; returns null on success, else the text to report. */
    protected abstract String runRequest(T request) throws Exception;

    protected String getErrorText(T request, Exception e) {
        return ErrorHelper.getErrorHelper().getErrorText(e);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) onSuccessExecute();
        else onErrorExecute(errorText);
    }

    protected abstract void onSuccessExecute();
    protected abstract void onErrorExecute(String errorText);
}
