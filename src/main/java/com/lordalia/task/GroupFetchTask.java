/*
 * Fetches the device's group settings from the web service and stores them in AppState. The
 * device's IMEI value is posted, and the reply's get_GroupResult holds a nested JSON document. Its
 * group_Name, reminded and duration_P_Call become the new account KeyValueLabel, and the three
 * values, joined by spaces, are the task's result. A transport error returns the exception message
 * instead, and a JSON error returns null.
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

public class GroupFetchTask extends AsyncTask {
    /**
     * Captured at construction, so later URL changes do not reach this instance.
     */
    private String serverUrl = AppState.getInstance().getServiceUrl();
    private Context context;

    public GroupFetchTask(Context ctx) {
        this.context = ctx;
    }

    /**
     * The arguments are ignored; the request depends only on the context's device id.
     */
    protected String fetchGroup(String... strings) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        HttpPost httpPost = new HttpPost(serverUrl+"get_Group");
        String result = null;
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"imei":"<device id>"}.
                JSONStringer jsonDevice = new JSONStringer().object().key("imei")
                        .value(DeviceInfo.getImei(context))
                        .endObject();
                StringEntity entity = new StringEntity(jsonDevice.toString());
                httpPost.setEntity(entity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If building the JSON failed, the POST is sent with no body.
            HttpResponse response = httpClient.execute(httpPost);
            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    String res = EntityUtils.toString(resEntity);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(res);
                        // get_GroupResult holds JSON as a string, so it is parsed a second time;
                        // any missing key throws JSONException, leaving AppState unchanged.
                        String jo = jsonObject.getString("get_GroupResult");
                        JSONObject r = new JSONObject(jo);
                        String groupName = r.getString("group_Name");
                        String reminded = r.getString("reminded");
                        String durationPerCall = r.getString("duration_P_Call");
                        // Replaces the whole account, label included, unlike CallDurationTask,
                        // which keeps the old label.
                        AppState.getInstance().setAccount(new KeyValueLabel(groupName, reminded, durationPerCall));
                        // For example, group "Gold", reminded "12" and duration "60" give "Gold 12
                        // 60".
                        result = groupName + " " + reminded + " " + durationPerCall;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (ClientProtocolException e) {
            // The exception's message is returned in place of the data, and it may itself be null.
            result = e.getMessage();
        } catch (IOException e) {
            result = e.getMessage();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The cast requires execute to have been called with a String[], or it throws
        // ClassCastException.
        return fetchGroup((String[]) strings);
    }
}
