/*
 * Empty marker interface for page items; it declares no methods.
 */
package androidx.base;

public interface PageItem {
}
