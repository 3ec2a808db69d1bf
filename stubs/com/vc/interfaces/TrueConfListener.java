/*
 * Stand-in (stubs/) for the video-conference SDK's listener interfaces, with the callbacks that
 * ConferenceManager implements. Not the real SDK.
 */
package com.vc.interfaces;

import com.vc.data.enums.tUserPresStatus;

public interface TrueConfListener {

    interface LoginEventsCallback {
        void onLogin(boolean success, String userId);
        void onLogout();
    }

    interface ServerStatusEventsCallback {
        void onServerStatus(boolean connected, String serverName, int port);
        void onServerStateChanged();
    }

    interface ConferenceEventsCallback {
        void onConferenceStart();
        void onConferenceEnd();
        void onInvite(String user, String rid);
        void onRecordRequest(String user, String rid);
        void onAccept(String user, String rid);
        void onReject(String user, String rid);
        void onRejectTimeout(String user, String rid);
    }

    interface UserStatusEventsCallback {
        void onUserStatusUpdate(String user, tUserPresStatus status);
    }

    interface ChatEventsCallback {
        void onChatMessageReceived(String fromId, String fromName, String text, String toId);
    }
}
