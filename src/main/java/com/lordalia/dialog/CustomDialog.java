/*
 * Confirmation prompt asking whether to call the contact currently selected in AppState. Yes opens
 * DialActivity in a new task with the "name" extra set to "answer". No, or any other click, only
 * closes the dialog. onCreate reads the selected contact's name, so a contact must be set in
 * AppState before the dialog is shown.
 */
package com.lordalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.DialActivity;
import com.lordalia.R;
import com.lordalia.manager.AppState;

public class CustomDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button yesButton;
    public Button noButton;
    private TextView textView;


    public CustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_custom_dialog:
                // The intent is built on the application context and carries
                // FLAG_ACTIVITY_NEW_TASK, while it is started through the activity.
                Intent intent = new Intent(activity.getApplicationContext(),
                        DialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", "answer");
                activity.startActivity(intent);
                break;
            case R.id.btn_no_custom_dialog:
                dismiss();
                break;
            default:
                break;
        }
        // Runs after every branch, so the yes path also closes the dialog once the activity has
        // been started.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes_custom_dialog);
        noButton = (Button) findViewById(R.id.btn_no_custom_dialog);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        textView = (TextView) findViewById(R.id.txt_custom_dialog);
        // The selected contact's name is concatenated into the question text; a null selected
        // contact throws here.
        textView.setText(" آیا تماس با "+ AppState.getInstance().getSelectedContact().getName() +" برقرار شود؟ ");
    }
}
