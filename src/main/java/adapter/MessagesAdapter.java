/*
 * Shows a list of ChatMessage rows in a RecyclerView and aligns each bubble by whether the row's
 * isChatBoat text is "true". The adapter keeps the list reference it is given, not a copy. Whoever
 * adds to that list must then call refreshMessages for the new rows to appear.
 */
package adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valteren.myphotolyricalvideostatus.R;

import java.util.ArrayList;

import model.ChatMessage;

/**
 * Chat rows: the user's own messages on the right, replies (isChatBoat "true") on the left.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {
    public Activity activity;
    public ArrayList<ChatMessage> messages;

    public MessagesAdapter(Activity activity, ArrayList<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    /**
     * Rebinds every row at once, so it serves for any change to the list, including a single
     * appended message.
     */
    public void refreshMessages() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Any value other than exactly "true", null included, is treated as the user's own
        // message.
        boolean reply = "true".equals(message.isChatBoat);
        // Gravity and background are set on every bind, in either branch, so a recycled row never
        // keeps the alignment of the message it showed before.
        holder.row.setGravity(reply ? Gravity.START : Gravity.END);
        holder.text.setBackgroundResource(reply ? R.color.replyBubble : R.color.sentBubble);
        holder.text.setText(message.text);
        holder.time.setText(message.time);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public LinearLayout row;
        public TextView text, time;

        public MessageHolder(View view) {
            super(view);
            // The inflated root itself is cast to LinearLayout, so item_message must have a
            // LinearLayout root or this cast throws.
            row = (LinearLayout) view;
            text = view.findViewById(R.id.tvMessage);
            time = view.findViewById(R.id.tvTime);
        }
    }
}
