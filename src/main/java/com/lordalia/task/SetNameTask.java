/*
 * Sends the user's chosen name and phone number for this device to the web service in the
 * background. The body holds the IMEI value, name and phone_no, encoded as UTF-8. The reply is not
 * examined, errors are swallowed, and the task always returns null.
 */
package com.lordalia.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONStringer;

import com.solrevex.sipcore.state.DeviceInfo;
import com.lordalia.manager.AppState;

public class SetNameTask extends AsyncTask {
    /**
     * Taken once at construction time.
     */
    private String serverUrl = AppState.getInstance().getServiceUrl();
    private Context context;

    public SetNameTask(Context ctx) {
        this.context = ctx;
    }

    /**
     * strings[0] is the name and strings[1] the phone number; fewer than two elements throws
     * ArrayIndexOutOfBoundsException.
     */
    protected String setName(String... strings) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // Connection timeout 8000 ms, read timeout 12000 ms.
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 8000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 12000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        HttpPost httpPost = new HttpPost(serverUrl + "set_nameNO");
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"imei":"<device id>","name":"Ana","phone_no":"555"}.
                JSONStringer jsonDevice = new JSONStringer().object().key("imei")
                        .value(DeviceInfo.getImei(context))
                        .key("name")
                        .value(strings[0])
                        .key("phone_no")
                        .value(strings[1])
                        .endObject();
                // UTF-8 is named here so non-Latin names are encoded as UTF-8; the other tasks use
                // StringEntity's default charset.
                StringEntity entity = new StringEntity(jsonDevice.toString(), "UTF-8");
                httpPost.setEntity(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null) {
                // The entity is fetched but its content is never read.
                response.getEntity();
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // Requires execute to be called with a String[] of at least two elements.
        return setName((String[]) strings);
    }
}
