/*
 * Non-cancelable form that collects a name and a phone number and submits them through
 * SetNameTask. The single button validates lengths first. A short name or phone shows a toast and
 * keeps the dialog open. Otherwise the two strings are handed to SetNameTask, which runs
 * asynchronously, and the dialog closes.
 */
package com.lordalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lordalia.R;
import com.lordalia.task.SetNameTask;

public class InsertNameDialog extends Dialog implements View.OnClickListener {

    public String message;
    public Activity activity;
    public Button okButton;
    public EditText nameField;
    public EditText phoneField;

    public InsertNameDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_insert_name_dialog:
                // Lengths are raw character counts with no trimming: a name of "Al" is rejected,
                // while "Ali" with the phone "12345" passes.
                if (nameField.getText().length()  < 3|| phoneField.getText().length() < 5){
                    Toast.makeText(activity,"لطفا فیلد ها را بصورت کامل پر نمایید" , Toast.LENGTH_SHORT).show();
                    // Returning here skips the dismiss below, so the dialog stays open for the
                    // user to correct the input.
                    return;
                }
                // The task receives the values in the order name, then phone.
                new SetNameTask(activity).execute(new String[]{nameField.getText().toString() , phoneField.getText().toString()});
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.insert_name_dialog);
        // With cancel disabled, a valid submission is the only way to close the dialog.
        setCancelable(false);
        okButton = (Button) findViewById(R.id.btn_yes_insert_name_dialog);
        nameField = (EditText) findViewById(R.id.txt_name_insert_name);
        phoneField = (EditText) findViewById(R.id.txt_phone_insert_name);
        okButton.setOnClickListener(this);

    }
}
