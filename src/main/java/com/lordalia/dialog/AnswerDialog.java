/*
 * Non-cancelable incoming-call prompt showing a caller message with answer and reject buttons.
 * Answer hands the session to the application to accept, opens DialActivity in a new task with the
 * "name" extra set to "answer", and asks the application to update that screen. Reject tells the
 * SIP SDK to decline the call, releases the session, stops the ringtone and shows a toast. Every
 * click closes the dialog.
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

import com.solrevex.sipcore.state.SessionRef;
import com.lordalia.DialActivity;
import com.lordalia.MyApplication;
import com.lordalia.R;
import com.lordalia.device.RingtonePlayer;

public class AnswerDialog extends Dialog implements View.OnClickListener {

    String message;
    MyApplication app;
    /**
     * The session both buttons act on; it is released after a rejection, so it must not be used
     * again on that path.
     */
    SessionRef call;
    public Activity activity;
    public Button yesButton;
    public Button noButton;
    private TextView messageView;


    public AnswerDialog(Activity activity, String message, SessionRef call, MyApplication app) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.call = call;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes_answer_dialog:
                app.answerCall(call , false);
                Intent intent = new Intent(activity, DialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("name", "answer");
                activity.startActivity(intent);
                app.updateDialActivity(false);
                dismiss();

                break;
            case R.id.btn_no_answer_dialog:
                // 486 = SIP "Busy Here"
                app.sipSdk.rejectCall(call.getCallId() , 486);
                // The call ID is read for rejectCall before the session is released, so these two
                // steps keep this order.
                call.release();
                // Stops the looping ringtone held by RingtonePlayer so it does not keep ringing
                // after the rejection.
                RingtonePlayer.stopRingtone();
                app.showToast("رد تماس");
                dismiss();
                break;
            default:
                break;
        }
        // Every click ends here, so the dialog closes even for a view ID that matches no case.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android refuses the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.answer_dialog);
        yesButton = (Button) findViewById(R.id.btn_yes_answer_dialog);
        noButton = (Button) findViewById(R.id.btn_no_answer_dialog);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        // Back press and outside touches cannot close the dialog, so only the two buttons decide
        // the call.
        this.setCancelable(false);
        messageView = (TextView) findViewById(R.id.txt_answer_dialog);
        messageView.setText(message);
    }
}
