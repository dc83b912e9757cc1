/*
 * A PageItem with one more method, handleBack, which returns a boolean.
 */
package androidx.base;

public interface InterceptingPageItem extends PageItem {
    boolean handleBack();
}
