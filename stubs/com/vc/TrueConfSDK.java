/*
 * Stand-in (stubs/) for the video-conference SDK that ConferenceManager calls: a plain
 * replacement with the called members only. It keeps the connection state and calls the
 * registered listeners back as a server would (server status, login, conference start, chat
 * messages), later on the main looper, as a real SDK reports from its own connection. Not the real
 * SDK; no media.
 *
 * Settings (system properties, read at each call): vc.server (the conference server that answers,
 * default 127.0.0.1; connecting to any other name fails), vc.accounts (the accounts it accepts,
 * "login:password" separated by commas, default guest:guest-secret), vc.chat (messages that other
 * participants post, relayed to whoever joins their conference: "confId|fromId|fromName|text"
 * separated by semicolons, default none).
 */
package com.vc;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import com.vc.interfaces.TrueConfListener;

public class TrueConfSDK {

    private static final TrueConfSDK instance = new TrueConfSDK();

    private final ArrayList<Object> listeners = new ArrayList<>();
    /** The call screen's row of custom buttons, built from the first button's context. */
    private LinearLayout callButtons = null;
    private String login = null;
    private boolean connected = false;
    private boolean loggedIn = false;

    public static TrueConfSDK getInstance() {
        return instance;
    }

    public void addTrueconfListener(Object listener) {
        listeners.add(listener);
    }

    public void addCustomButton(View view) {
        if (callButtons == null) callButtons = new LinearLayout(view.getContext());
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        callButtons.addView(view);
    }

    /** Starts the SDK and connects to the server. */
    public void start(Application app, String server, boolean checkPermissions) {
        connectToServer(server);
    }

    /** A new connection: the session of an earlier one, and its login, end. */
    public void connectToServer(String server) {
        connected = server != null && server.equals(System.getProperty("vc.server", "127.0.0.1"));
        loggedIn = false;
        boolean now = connected;
        report(TrueConfListener.ServerStatusEventsCallback.class, l -> l.onServerStatus(now, server, 4307));
    }

    public boolean isConnectedToServer() {
        return connected;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void loginAs(String login, String password, boolean encrypted, boolean autoLogin) {
        loggedIn = connected && Arrays.asList(System.getProperty("vc.accounts", "guest:guest-secret").split(","))
                .contains(login + ":" + password);
        this.login = loggedIn ? login : null;
        boolean success = loggedIn;
        report(TrueConfListener.LoginEventsCallback.class, l -> l.onLogin(success, login));
    }

    /** Joins the conference, then relays the messages its other participants post. */
    public void joinConf(String confId) {
        if (!loggedIn) return;
        String to = login;
        report(TrueConfListener.ConferenceEventsCallback.class, TrueConfListener.ConferenceEventsCallback::onConferenceStart);
        for (String entry : System.getProperty("vc.chat", "").split(";")) {
            String[] m = entry.split("\\|", 4);
            if (m.length == 4 && m[0].equals(confId))
                report(TrueConfListener.ChatEventsCallback.class, l -> l.onChatMessageReceived(m[1], m[2], m[3], to));
        }
    }

    /** Calls each listener of the type back later on the main looper. */
    private <L> void report(Class<L> type, Consumer<L> event) {
        for (Object l : new ArrayList<>(listeners))
            if (type.isInstance(l)) new Handler(Looper.getMainLooper()).post(() -> event.accept(type.cast(l)));
    }
}
