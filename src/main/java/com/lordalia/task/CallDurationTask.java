/*
 * Reports a call duration to the web service in the background and updates the stored account from
 * the reply. The POST body carries the device's IMEI value and the duration. The reply's
 * set_Call_DurationResult field holds a second JSON document whose group_Name and up_Now replace
 * the key and value of AppState's account, while the old label is kept. Network errors are
 * swallowed, and the task always returns null.
 */
package com.lordalia.task;

import android.content.Context;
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
import com.lordalia.model.KeyValueLabel;

public class CallDurationTask extends AsyncTask {
    /**
     * Read once, when the task object is made, so a later change to the service URL does not
     * affect this instance.
     */
    private String serverUrl = AppState.getInstance().getServiceUrl();
    private Context context;

    public CallDurationTask(Context ctx) {
        this.context = ctx;
    }

    /**
     * strings[0] is the duration to report and must be present, or strings[0] throws
     * ArrayIndexOutOfBoundsException.
     */
    protected String sendCallDuration(String... strings) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // Connection timeout is 8000 ms and read timeout is 12000 ms, shorter than the 10000/15000
        // ms the other tasks use.
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 8000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 12000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        // The method name is appended with no separator, so serverUrl must already end with
        // whatever separator the service expects.
        HttpPost httpPost = new HttpPost(serverUrl + "set_Call_Duration");
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"imei":"<device id>","call_duration":"65"}; toString() on
                // a String returns the same text.
                JSONStringer jsonDevice = new JSONStringer().object().key("imei")
                        .value(DeviceInfo.getImei(context))
                        .key("call_duration")
                        .value(strings[0].toString())
                        .endObject();
                StringEntity entity = new StringEntity(jsonDevice.toString());
                httpPost.setEntity(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If building the JSON failed, the POST is still sent, but with no body.
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String res = EntityUtils.toString(resEntity);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(res);
                        // The result field is itself a JSON string, so it is parsed a second time
                        // to reach group_Name and up_Now.
                        String jo = jsonObject.getString("set_Call_DurationResult");
                        JSONObject r = new JSONObject(jo);
                        String groupName = r.getString("group_Name");
                        String upNow = r.getString("up_Now");
                        // getAccount() must already hold an account, since its label is carried
                        // over into the new KeyValueLabel.
                        AppState.getInstance().setAccount(new KeyValueLabel(groupName, upNow, AppState.getInstance().getAccount().getLabel()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // Always null: the only output is the change to AppState.
        return null;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The cast works only when execute was given a String[]; separate String arguments arrive
        // as Object[] and throw ClassCastException.
        return sendCallDuration((String[]) strings);
    }
}
