/*
 * Shared volatile flag, created lazily by StartupCallback, that marks startup as done.
 */
package androidx.base;

public class InitState {
    public static volatile InitState instance;
    public volatile boolean initialized;
}
