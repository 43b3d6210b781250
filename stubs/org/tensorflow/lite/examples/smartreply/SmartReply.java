// Stand-in for the TensorFlow Lite smart-reply example's SmartReply result class,
// written for this app from its callers; this is not the example's code.
package org.tensorflow.lite.examples.smartreply;

public class SmartReply {

    private final String text;
    private final float score;

    public SmartReply(String text, float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public float getScore() {
        return score;
    }
}
