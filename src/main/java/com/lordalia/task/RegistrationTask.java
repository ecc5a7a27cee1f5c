/*
 * Registers the device with the web service and stores the reply in the saved SIP account config.
 * register runs in the background and posts the IMEI value and a createNew flag. A short reply
 * with no "~" also starts a NameCheckTask. handleResult then runs on the UI thread and decides
 * what to store or show. A short group reply is saved as the username, with the device id as the
 * password. A reply holding "~" clears the username and shows an error dialog with the text after
 * the "~". The reply "-4000000" starts a new registration with createNew set to true.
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

import com.solrevex.sipcore.state.ConfigStore;
import com.solrevex.sipcore.state.DeviceInfo;
import com.solrevex.sipcore.state.SipAccountConfig;
import com.lordalia.dialog.ErrorDialog;
import com.lordalia.manager.AppState;

public class RegistrationTask extends AsyncTask {

    private Activity activity;


    /**
     * Instance field, so each new RegistrationTask, including the retry, starts with it true.
     */
    private boolean firstRun = true;

    public RegistrationTask(Activity activity) {
        this.activity = activity;
    }

    private String serverUrl = AppState.getInstance().getServiceUrl();

    /**
     * Loads the stored config, replaces only username and password, and writes it back, so other
     * settings are kept.
     */
    private SipAccountConfig saveGroup(String group) {
        SipAccountConfig account = ConfigStore.load(activity);
        account.setUsername(group);
        account.setPassword(DeviceInfo.getImei(activity));
        ConfigStore.save(activity, account);
        return account;
    }

    /**
     * createNew[0] is sent as the createNew field and must be present.
     */
    protected String register(Boolean... createNew) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);
        HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
        // The endpoint name is appended straight to serverUrl.
        HttpPost httpPost = new HttpPost(serverUrl + "registration_Api");
        String result = null;
        try {
            httpPost.setHeader("Content-Type", "application/json");
            try {
                // Builds a body such as {"imei":"<device id>","createNew":false}; createNew is
                // sent as a JSON boolean.
                JSONStringer jsonDevice = new JSONStringer().object().key("imei")
                        .value(DeviceInfo.getImei(activity))
                        .key("createNew")
                        .value(createNew[0])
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
                        result = jsonObject.getString("registration_ApiResult");
                        // A reply with no "~" also starts the name check, whatever its length.
                        if (result.split("~").length == 1) {
                            new NameCheckTask(activity).execute(new String[0]);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returned only when the part before the first "~", without quotes, is under 10
                    // characters. For example, "12345~msg" and "\"-4000000\"" are returned, while
                    // "12345678901" falls through to null.
                    if (result != null && result.split("~")[0].replace("\"", "").length() < 10) {
                        return result;
                    }
                }
            }
            // Reached when there is no response or body, or when the reply's first part is 10 or
            // more characters; such replies become null.
            result = null;

        } catch (ClientProtocolException e) {
            // A transport error is no reply: result stays null, which leaves the stored account as
            // it is.
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Called from onPostExecute on the UI thread, so it may show dialogs and start tasks directly.
     */
    protected void handleResult(String result) {
        if (result != null) {
            // Keeps the quotes the reply may carry; they are stripped before checks and before
            // saving.
            String group = result.split("~")[0];
            // For example, "\"1234\"" has no "~" and is 4 characters long without its quotes, so
            // 1234 is saved as the group.
            if (result.split("~").length == 1 && group.replace("\"", "").length() < 10) {
                // register again, asking the server to create a new account
                if (group.replace("\"", "").equals("-4000000")) {
                    // A new task object is needed because an AsyncTask instance can run only once.
                    new RegistrationTask(activity).execute(new Boolean[]{true});
                } else {
                    saveGroup(group.replace("\"", ""));
                }
            } else {
                // Reached for replies holding "~", since register returns only short-prefix
                // replies. For example, "0~Not allowed" clears the username and shows "Not
                // allowed".
                saveGroup("");
                if (result.split("~").length > 1 && firstRun) {
                    firstRun = false;
                    ErrorDialog dialog = new ErrorDialog(activity, result.split("~")[1]);
                    dialog.show();
                }
            }
        }
        // AsyncTask's own onPostExecute does nothing, so this call has no visible effect.
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... bs) {
        // execute must be given a Boolean[] such as new Boolean[]{true}, or the cast throws
        // ClassCastException.
        return register((Boolean[]) bs);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((String) o);
    }

}
