/*
 * Asks the web service whether the installed version is current and reacts on the UI thread. The
 * app version is posted as JSON, and the reply's check_VersionResult text is split on "~". When
 * the part before the first "~" is anything other than "isUpdate", an update dialog is shown, and
 * any text after the first "~" is shown as a toast. The task returns a transport error message, or
 * null otherwise.
 */
package com.lordalia.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.solrevex.sipcore.state.DeviceInfo;
import com.lordalia.manager.AppState;

public class CheckVersionTask extends AsyncTask {

    /**
     * Read when the task is constructed, so this instance keeps that URL.
     */
    private String serverUrl = AppState.getInstance().getServiceUrl();
    Activity activity;
    /**
     * A Handler is bound to the Looper of the thread that constructs the task.
     */
    Handler handler = new Handler();

    public CheckVersionTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The arguments are not read; only the activity's version is sent.
     */
    protected String checkVersion(String... strings) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        HttpPost httpPost = new HttpPost(serverUrl + "check_Version");
        String result = null;
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"version":"<app version>"}.
                JSONStringer jsonDevice = new JSONStringer().object().key("version")
                        .value(DeviceInfo.getVersion(activity))
                        .endObject();
                StringEntity entity = new StringEntity(jsonDevice.toString());
                httpPost.setEntity(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String res = EntityUtils.toString(resEntity);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(res);
                        String reply = jsonObject.getString("check_VersionResult");
                        // For example, "2.1~Please update" shows an update dialog with "2.1" and a
                        // toast with "Please update". "isUpdate~Hi" shows only the toast, and
                        // "isUpdate" shows nothing.
                        if (!reply.split("~")[0].equals("isUpdate")) {
                            // This method runs on the background thread, so the dialog and toast
                            // are posted to the activity's UI thread.
                            activity.runOnUiThread(new UpdateDialogRunnable(this, reply));
                        }
                        if (reply.split("~").length > 1) {
                            activity.runOnUiThread(new ToastRunnable(this, reply));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (ClientProtocolException e) {
            // Only transport failures set a result; JSON errors are printed and the method still
            // returns null.
            result = e.getMessage();
        } catch (IOException e) {
            result = e.getMessage();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // Requires execute to have been called with a String[] (an empty one is enough), or the
        // cast throws ClassCastException.
        return checkVersion((String[]) strings);
    }
}
