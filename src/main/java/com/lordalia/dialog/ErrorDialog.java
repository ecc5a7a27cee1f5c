/*
 * Message dialog whose yes button ends the whole process and whose no button only closes it.
 * onCreate shows the message with every double-quote character removed, e.g. a message of
 * "Timeout" wrapped in quotes is shown as Timeout.
 */
package com.lordalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.R;

public class ErrorDialog extends Dialog implements View.OnClickListener {

    public String message;
    public Activity activity;
    public Button yesButton;
    public Button noButton;
    private TextView messageView;


    public ErrorDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_error_dialog:
                // System.exit does not return, so the dismiss below is never reached on this path.
                System.exit(0);
                break;
            case R.id.btn_no_error_dialog:
                break;
            default:
                break;
        }
        // Reached by the no button and by any unmatched view, closing the dialog without other
        // effect.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes_error_dialog);
        noButton = (Button) findViewById(R.id.btn_no_error_dialog);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.txt_error_dialog);
        // The message must be non-null, because replace is called on it directly.
        messageView.setText(message.replace("\"" , ""));
    }
}
