/*
 * Runs one CustomLoadRequest against a fixed URL on a background thread, then reports on the UI
 * thread to one of two abstract callbacks. Success means executeRequest returned without throwing;
 * otherwise ErrorHelper's text goes to onErrorExecute.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.CustomLoadRequest;

public abstract class LoadExecuteTask<T extends CustomLoadRequest> extends AsyncTask<T, Integer, Boolean> {

    private String requestUrl = "";
    private String errorText = "";

    public LoadExecuteTask(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    protected Boolean doInBackground(T... params) {
        // Only the first argument passed to execute() is run.
        T request = params[0];
        try {
            // Progress reports from the request are discarded, and publishProgress is never
            // called.
            request.executeRequest(requestUrl, new CustomLoadRequest.OnLoadProgressListener() {
                @Override
                public void onProgress(Integer integer) {

                }
            });
            return true;
        } catch (Exception e) {
            // A message-less exception reports the default text (setDefaultException).
            errorText = ErrorHelper.getErrorHelper().getErrorText(e);
        }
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
