package ru.elmenia.extended;

/** One conference chat message. */
public class ChatModel {
    private String conferenceId = "";
    private String fromId = "";
    private String fromName = "";
    private String text = "";
    private boolean outgoing = false;

    public void setConferenceId(String conferenceId) { this.conferenceId = conferenceId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getFromId() { return fromId; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public void setText(String text) { this.text = text; }
    public void setOutgoing(boolean outgoing) { this.outgoing = outgoing; }
}
