/*
 * Asks the web service whether this device already has a name registered. The device's IMEI value
 * is posted, and any nameNO_ExistResult other than exactly "true" opens an InsertNameDialog on the
 * activity's UI thread, with that reply as its text. The task returns a transport error message,
 * or null.
 */
package com.lordalia.task;

import android.app.Activity;
import android.os.AsyncTask;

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

public class NameCheckTask extends AsyncTask {

    /**
     * Fixed when the task is constructed.
     */
    private String serverUrl = AppState.getInstance().getServiceUrl();
    Activity activity;

    public NameCheckTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The arguments are not used; the request body holds only the device id.
     */
    protected String checkName(String... strings) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        // The endpoint name is appended directly to serverUrl.
        HttpPost httpPost = new HttpPost(serverUrl + "nameNO_Exist");
        String result = null;
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"imei":"<device id>"}.
                JSONStringer jsonDevice = new JSONStringer().object().key("imei")
                        .value(DeviceInfo.getImei(activity))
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
                        String reply = jsonObject.getString("nameNO_ExistResult");
                        // The comparison is exact and case-sensitive, so "True", "false" or an
                        // empty string all open the dialog.
                        if (!reply.equals("true")) {
                            // Posted to the UI thread because this method runs in the background.
                            activity.runOnUiThread(new NameExistsRunnable(this, reply));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (ClientProtocolException e) {
            // Only network and protocol failures produce a non-null result.
            result = e.getMessage();
        } catch (IOException e) {
            result = e.getMessage();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // Requires a String[] from execute; RegistrationTask passes new String[0].
        return checkName((String[]) strings);
    }
}
