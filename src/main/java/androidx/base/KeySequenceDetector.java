/*
 * Holds the state of a key sequence being typed; reset clears only the collected keys.
 */
package androidx.base;

public class KeySequenceDetector {
    public String tag;
    public String inputKeys = "";
    public String targetKeys;
    public long lastInputTime;
    public Listener listener;

    public void reset() {
        inputKeys = "";
    }

    public interface Listener {
    }
}
