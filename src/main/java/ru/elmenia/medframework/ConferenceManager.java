/*
 * Drives joining a TrueConf conference as a small state machine. joinConference stores the server,
 * credentials, conference id and listener in static fields, then starts the SDK, reconnects, logs
 * in or joins directly, depending on the current state. The SDK callbacks onServerStatus and
 * onLogin then advance the state from START to CONNECTED to LOGGEDIN, ending in joinToConf. A
 * 20-second timer reports a connection failure if the state is still START or CONNECTED, and
 * processError moves the state to SUSPENDED. The constructor registers the instance with the SDK,
 * so it must exist before any events arrive.
 */
package ru.elmenia.medframework;

import android.app.Application;
import android.os.Handler;
import android.view.View;

import com.vc.TrueConfSDK;
import com.vc.data.enums.tUserPresStatus;
import com.vc.interfaces.TrueConfListener;

public class ConferenceManager implements TrueConfListener.ConferenceEventsCallback, TrueConfListener.LoginEventsCallback, TrueConfListener.ServerStatusEventsCallback, TrueConfListener.UserStatusEventsCallback, TrueConfListener.ChatEventsCallback {

    private static final String CONNECTION_FAILED = "Could not connect to server";
    private static final String LOGIN_FAILED = "Incorrect login or password";

    /**
     * INIT means before the first join or after clear; START, connecting; CONNECTED, logging in;
     * LOGGEDIN, joining; SUSPENDED, after an error, which the next joinConference leaves by
     * checking the SDK's live connection.
     */
    private enum ConfState { INIT, START, CONNECTED, LOGGEDIN, SUSPENDED };

    /**
     * Static, so every instance shares one state, along with the credentials and listener below.
     */
    private static ConfState confState = ConfState.INIT;

    private static String confServer = "";
    private static String confLogin = "";
    private static String confPassword = "";
    public static String confId = "";

    public interface ConferenceEventListener {
        void onSuccessLogin();
        void onMessageRecived(String user, String message);
        void onErrorExecute(String errorText);
    }

    final Handler timer = new Handler();

    private static ConferenceEventListener eventListener = null;
    /**
     * Never reset here, not even by clear, so the SDK start call runs once per process and later
     * joins from INIT only reconnect.
     */
    private static Boolean isStarted = false;

    /**
     * Each construction registers another listener with the SDK singleton; MedFrameworkManager
     * caches one instance.
     */
    public ConferenceManager() {
        TrueConfSDK.getInstance().addTrueconfListener(this);
    }

    public void addButton(View view){
        if(view != null)
            TrueConfSDK.getInstance().addCustomButton(view);
    }

    /**
     * The listener hears of success before joinConf is requested, so its callback runs even if the
     * join itself later fails.
     */
    private void joinToConf() {
        if(eventListener != null)
            eventListener.onSuccessLogin();
        TrueConfSDK.getInstance().joinConf(confId);
    }

    private void login() {
        TrueConfSDK.getInstance().loginAs(confLogin, confPassword,false, false);
    }

    /**
     * In SUSPENDED, the pending timeout and later server or login callbacks, which act only in
     * START or CONNECTED, ignore this attempt.
     */
    private void processError(String errorText) {
        confState = ConfState.SUSPENDED;
        if(eventListener != null)
            eventListener.onErrorExecute(errorText);
    }

    /**
     * Leaves the timer running, but a pending timeout then sees INIT and does nothing.
     */
    public void clear() {
        confState = ConfState.INIT;
        confServer = "";
        confId = "";
        confLogin = "";
        confPassword = "";
        eventListener = null;
    }

    public void joinConference(Application app, String server, String login, String pwd, String confId, ConferenceEventListener listener) {
        // Cancels the previous call's timeout so it cannot report a failure against this attempt.
        timer.removeCallbacksAndMessages(null);
        confServer = server;
        confLogin = login;
        confPassword = pwd;
        ConferenceManager.confId = confId;
        eventListener = listener;

        // Example: on the very first call the state goes INIT to START and the SDK starts, then
        // waits for onServerStatus. After SUSPENDED, with the server connected and already logged
        // in, it goes straight to LOGGEDIN and joins.
        if (confState == ConfState.INIT) {
            confState = ConfState.START;
            if (!isStarted) {
                TrueConfSDK.getInstance().start(app, confServer, true);
                isStarted = true;
            } else
                TrueConfSDK.getInstance().connectToServer(server);
        } else {
            if (!TrueConfSDK.getInstance().isConnectedToServer()) {
                confState = ConfState.START;
                TrueConfSDK.getInstance().connectToServer(server);
            } else {
                if (TrueConfSDK.getInstance().isLoggedIn()) {
                    confState = ConfState.LOGGEDIN;
                    joinToConf();
                } else {
                    confState = ConfState.CONNECTED;
                    login();
                }
            }
        }
        // Report a connection failure if login has not completed within the timeout
        timer.postDelayed(new Runnable(){
            public void run(){
                // LOGGEDIN and SUSPENDED are excluded, so a join already under way or an error
                // already reported is not reported again.
                if ((confState == ConfState.START) || (confState == ConfState.CONNECTED)) {
                    processError(CONNECTION_FAILED);
                }
            }
        }, 20000);
    }

    @Override
    public void onServerStateChanged() {

    }

    @Override
    public void onServerStatus(boolean connected, String reason, int reasonCode) {
        // Only a connected, not-yet-logged-in status in these two states moves to CONNECTED and
        // logs in; every other status is ignored.
        if ((confState == ConfState.START) || (confState == ConfState.CONNECTED)) {
            if (connected && !TrueConfSDK.getInstance().isLoggedIn()) {
                confState = ConfState.CONNECTED;
                login();
            }
        }
    }

    @Override
    public void onLogin(boolean success, String msg) {
        // Success is read from the SDK's isLoggedIn, not the success argument; a login result
        // while disconnected is ignored and left to the timeout.
        if ((confState == ConfState.CONNECTED) && TrueConfSDK.getInstance().isConnectedToServer()) {
            if (TrueConfSDK.getInstance().isLoggedIn()) {
                confState = ConfState.LOGGEDIN;
                joinToConf();
            } else
                processError(LOGIN_FAILED);
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserStatusUpdate(String user, tUserPresStatus tUserPresStatus) {

    }

    @Override
    public void onConferenceStart() {

    }

    @Override
    public void onConferenceEnd() {

    }

    @Override
    public void onInvite(String memberName, String rid) {

    }

    @Override
    public void onRecordRequest(String memberName, String rid) {

    }

    @Override
    public void onAccept(String memberName, String rid) {

    }

    @Override
    public void onReject(String memberName, String rid) {

    }

    @Override
    public void onRejectTimeout(String memberName, String rid) {

    }

    @Override
    public void onChatMessageReceived(String fromId, String fromName, String text, String toId) {
        // Messages are forwarded in every state; fromId and toId are dropped.
        if(eventListener != null)
            eventListener.onMessageRecived(fromName, text);
    }
}
