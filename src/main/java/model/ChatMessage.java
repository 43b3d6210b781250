/*
 * One chat row as three strings; MessagesAdapter compares isChatBoat as text and never parses it.
 */
package model;

/**
 * One chat line: isChatBoat is "true" for a reply and "false" for the user's own message.
 */
public class ChatMessage {
    public String text, isChatBoat, time;

    public ChatMessage(String text, String isChatBoat, String time) {
        this.text = text;
        this.isChatBoat = isChatBoat;
        this.time = time;
    }
}
