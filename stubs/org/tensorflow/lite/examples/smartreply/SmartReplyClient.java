// Stand-in for the TensorFlow Lite smart-reply example's SmartReplyClient (whose native
// on-device model is not available), written for this app from its callers; this is not
// the example's code. Replies come from a small built-in list ranked by shared keywords.
package org.tensorflow.lite.examples.smartreply;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SmartReplyClient {

    // Each row: reply text followed by its keywords (lower case).
    private static final String[][] REPLIES = {
        {"Hi!", "hi", "hello", "hey", "morning", "evening"},
        {"I'm fine, thanks", "how", "are", "you", "fine", "doing"},
        {"Sounds good", "lets", "let", "shall", "plan", "meet", "go"},
        {"Thank you!", "gift", "present", "birthday", "congrats", "congratulations"},
        {"You're welcome", "thanks", "thank", "help", "appreciate"},
        {"Yes", "yes", "can", "will", "do", "is", "ok"},
        {"No", "no", "not", "never", "dont"},
        {"See you soon", "bye", "see", "soon", "later", "tomorrow"},
        {"Sorry to hear that", "sad", "sick", "bad", "sorry", "lost"},
        {"Congratulations!", "won", "passed", "got", "new", "job", "married"},
        {"I'm on my way", "where", "when", "coming", "late", "wait"},
        {"Good night", "night", "sleep", "bed", "tired"},
    };

    private boolean loaded;

    public SmartReplyClient(Context context) {
        // The context is unused: nothing is read from assets.
    }

    /**
     * Only sets a flag here, while the example's client loads the model file from assets and its
     * native library at this point.
     */
    public synchronized void loadModel() {
        loaded = true;
    }

    public synchronized void unloadModel() {
        loaded = false;
    }

    /** Returns the replies best first (score = shared words); empty when no model is loaded. */
    public synchronized SmartReply[] predict(String[] input) {
        if (!loaded) {
            return new SmartReply[0];
        }
        Set<String> words = new HashSet<>();
        for (String message : input) {
            for (String word : message.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        List<SmartReply> replies = new ArrayList<>();
        for (String[] row : REPLIES) {
            int shared = 0;
            for (String keyword : Arrays.asList(row).subList(1, row.length)) {
                if (words.contains(keyword)) {
                    shared++;
                }
            }
            replies.add(new SmartReply(row[0], shared));
        }
        // Collections.sort is stable, so ties keep list order.
        Collections.sort(replies, (a, b) -> Float.compare(b.getScore(), a.getScore()));
        return replies.toArray(new SmartReply[0]);
    }
}
