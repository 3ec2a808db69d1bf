/*
 * A plain mutable holder of one message, with each text field starting as an empty string and
 * outgoing as false, so a getter returns null only after a setter was given null.
 */
package ru.elmenia.extended;

/** One conference chat message. */
public class ChatModel {
    private String conferenceId = "";
    private String fromId = "";
    private String fromName = "";
    private String text = "";
    private String date = "";
    private boolean outgoing = false;

    public void setConferenceId(String conferenceId) { this.conferenceId = conferenceId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getFromId() { return fromId; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public String getFromName() { return fromName; }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
    /**
     * The date is kept as text, and nothing here parses it or checks its format.
     */
    public void setDate(String date) { this.date = date; }
    public String getDate() { return date; }
    public void setOutgoing(boolean outgoing) { this.outgoing = outgoing; }
    public boolean isOutgoing() { return outgoing; }
}
