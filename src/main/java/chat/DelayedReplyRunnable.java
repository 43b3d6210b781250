/*
 * Asks activity.smartReplyClient for replies to activity.message. If any come back, it saves the
 * first as a reply, appends it to activity.messages and scrolls the list to it. It sets
 * activity.isChatBoat as a side effect and touches views, so it must run on the main thread.
 */
package chat;

import com.valteren.myphotolyricalvideostatus.Activity.mChatActivity;

import java.util.Calendar;
import java.util.Date;

import model.ChatMessage;
import org.tensorflow.lite.examples.smartreply.SmartReply;

/**
 * Answers the last sent message with the smart-reply client's best reply, stored and shown as a
 * reply.
 */
public class DelayedReplyRunnable implements Runnable {
    private final mChatActivity activity;

    public DelayedReplyRunnable(mChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SmartReply[] replies = activity.smartReplyClient.predict(new String[] {activity.message});
        // No prediction means no reply row is saved or shown.
        if (replies.length == 0) {
            return;
        }
        String reply = replies[0].getText();
        activity.isChatBoat = true;
        Date date = Calendar.getInstance().getTime();
        activity.saveMessage(reply, activity.isChatBoat + "", date);
        activity.messages.add(new ChatMessage(reply, activity.isChatBoat + "", date + ""));
        activity.adapter.refreshMessages();
        activity.messagesRecycler.scrollToPosition(activity.messages.size() - 1);
    }
}
