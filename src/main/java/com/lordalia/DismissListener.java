/*
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
package com.lordalia;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final MyApplication application;

    DismissListener(MyApplication myApplication)
    {
        this.application = myApplication;

    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
