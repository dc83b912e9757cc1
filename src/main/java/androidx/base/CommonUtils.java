/*
 * Small helpers: a check for null or empty text, and a toast built from a custom TextView.
 */
package androidx.base;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class CommonUtils {

    public static boolean isNotEmpty(String text) {
        // Only null and "" give false; a string of spaces counts as not empty.
        return text != null && !text.isEmpty();
    }

    /** A toast with the icon beside the text. */
    public static void showToast(Context context, String text, int iconRes) {
        TextView view = new TextView(context);
        view.setText(text);
        // An iconRes of 0 leaves the left side without a drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.show();
    }
}
