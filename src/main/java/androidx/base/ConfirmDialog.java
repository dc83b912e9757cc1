/*
 * Shows a message with two buttons and sends each outcome to its own Listener method: confirm goes
 * to onConfirm, the cancel button to onNegative, and a cancel of the dialog itself, such as by the
 * back key, to cancel.
 */
package androidx.base;

import TV.ayrjktvboxys.tvyscom.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

    public interface Listener {
        void onConfirm();

        void onNegative();

        void cancel();
    }

    public ConfirmDialog(Context context, String message, String confirm, String cancel, Listener listener) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.messageTextView)).setText(message);
        Button confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setText(confirm);
        // Neither button dismisses the dialog here, so the listener has to close it.
        confirmButton.setOnClickListener(v -> listener.onConfirm());
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(v -> listener.onNegative());
        setOnCancelListener(dialog -> listener.cancel());
    }
}
