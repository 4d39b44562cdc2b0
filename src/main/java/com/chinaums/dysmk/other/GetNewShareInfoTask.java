/*
 * doInBackground parses the page's params and builds a plain-text send intent. onPostExecute, on
 * the main thread, shows a chooser for that intent and then reports to the listener. All inputs
 * are fixed at construction, so one task serves one share.
 */
package com.chinaums.dysmk.other;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.pppay.quickpay.service.Function;

import org.json.JSONObject;

/**
 * Shares what a service page asks to share (showShareView): reads the title, text and link from its
 * params, offers them to the phone's share targets, and reports back to the page with the request's
 * procStatus ("shareType", "bizCode", "procStatus").
 */
public class GetNewShareInfoTask extends AsyncTask<Void, Void, Intent> {
    private final Activity activity;
    private final int shareType;
    private final String params;
    private final JSONObject request;
    private final Function function;
    private final String procStatus;
    private final DynamicAPICallback listener;
    private final int requestCode;

    public GetNewShareInfoTask(Activity activity, int shareType, String params, JSONObject request, Function function,
            String procStatus, DynamicAPICallback listener, int requestCode) {
        this.activity = activity;
        this.shareType = shareType;
        this.params = params;
        this.request = request;
        this.function = function;
        this.procStatus = procStatus;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected Intent doInBackground(Void... voids) {
        JSONObject p;
        try {
            // Null or empty params become an empty object, and unparseable params do too, so every
            // key below then takes its fallback.
            p = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (Exception e) {
            p = new JSONObject();
        }
        // Fallbacks: the title comes from params, then from request, else it is empty; the text
        // comes from content, then text, then the title; the url comes from url, then link, else
        // it is empty. Example: params {"title":"A","link":"L"} give title A, text A and
        // EXTRA_TEXT "A L".
        String title = p.optString("title", request.optString("title"));
        String text = p.optString("content", p.optString("text", title));
        String url = p.optString("url", p.optString("link"));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url.isEmpty() ? text : text + " " + url);
        return send;
    }

    @Override
    protected void onPostExecute(Intent send) {
        // A finishing activity shows no chooser, yet the listener below is still called.
        if (!activity.isFinishing()) {
            activity.startActivity(Intent.createChooser(send, "分享"));
        }
        if (listener != null) {
            Intent result = new Intent();
            result.putExtra("shareType", shareType);
            // A null function sends a null bizCode.
            result.putExtra("bizCode", function == null ? null : function.getBizCode());
            result.putExtra("procStatus", procStatus);
            listener.onAPICallback(requestCode, result);
        }
    }
}
