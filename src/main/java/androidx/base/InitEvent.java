/*
 * Carries one immutable flag telling listeners whether initialization has finished.
 */
package androidx.base;

public class InitEvent {
    public final boolean initialized;

    public InitEvent(boolean initialized) {
        this.initialized = initialized;
    }
}
