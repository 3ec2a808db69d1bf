/*
 * Stand-in (stubs/) for the video-conference SDK that ConferenceManager calls: a plain
 * replacement with the called members only. It keeps the connection state and calls the
 * registered listeners back as a server would (server status, login, conference start). Not the
 * real SDK; no media.
 */
package com.vc;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;

import com.vc.interfaces.TrueConfListener;

public class TrueConfSDK {

    private static final TrueConfSDK instance = new TrueConfSDK();

    private final ArrayList<Object> listeners = new ArrayList<>();
    private final ArrayList<View> customButtons = new ArrayList<>();
    private String server = null;
    private boolean connected = false;
    private boolean loggedIn = false;

    public static TrueConfSDK getInstance() {
        return instance;
    }

    public void addTrueconfListener(Object listener) {
        listeners.add(listener);
    }

    public void addCustomButton(View view) {
        customButtons.add(view);
    }

    public void start(Application app, String server, boolean checkPermissions) {
        this.server = server;
    }

    public void connectToServer(String server) {
        this.server = server;
        connected = server != null && !server.isEmpty();
        for (Object l : new ArrayList<>(listeners))
            if (l instanceof TrueConfListener.ServerStatusEventsCallback)
                ((TrueConfListener.ServerStatusEventsCallback) l).onServerStatus(connected, server, 4307);
    }

    public boolean isConnectedToServer() {
        return connected;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void loginAs(String login, String password, boolean encrypted, boolean autoLogin) {
        loggedIn = connected && login != null && !login.isEmpty() && password != null && !password.isEmpty();
        for (Object l : new ArrayList<>(listeners))
            if (l instanceof TrueConfListener.LoginEventsCallback)
                ((TrueConfListener.LoginEventsCallback) l).onLogin(loggedIn, login);
    }

    public void joinConf(String confId) {
        if (!loggedIn) return;
        for (Object l : new ArrayList<>(listeners))
            if (l instanceof TrueConfListener.ConferenceEventsCallback)
                ((TrueConfListener.ConferenceEventsCallback) l).onConferenceStart();
    }
}
