/*
 * Receives push events through the GCM helper library's base service. On registration the device's
 * id goes to the engine as an "OnRegPush|" message. Each pushed message that carries id, title and
 * msg extras is URL-decoded and passed to CLocalNotification to show a local notification. The
 * other callbacks only log.
 */
package com.engine.platformsystemaos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "engine6g";

    public GCMIntentService() {
        // The base class registers with this sender id, so CJavaUtil.ms_SenderId must already hold
        // it when the service is constructed.
        super(CJavaUtil.ms_SenderId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        // The registration id is appended after a '|' in the message name, e.g. "OnRegPush|abc".
        EngineBridge.SendMsg(0, 0, "OnRegPush|"+registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        try{
            Log.i(TAG, "Received message 1");
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String msg = intent.getStringExtra("msg");
            // A message missing any of the three extras produces no notification. Decoding turns
            // '+' into a space and %XX sequences into UTF-8 bytes, e.g. "Hi+there%21" becomes "Hi
            // there!".
            if(id!=null && title!=null && msg!=null) {
                String decoded_id = URLDecoder.decode(id,"utf-8");
                String decoded_title = URLDecoder.decode(title,"utf-8");
                String decoded_msg = URLDecoder.decode(msg,"utf-8");
                CLocalNotification.GenNotification(context, decoded_id, decoded_title, decoded_msg);
            }
        }catch(UnsupportedEncodingException e1){
            Log.e(TAG, e1.getMessage());
        }catch(NullPointerException e2){
            //不管
            Log.e(TAG, "null pointer exception");
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Returning the base result leaves the decision on whether to retry to the base class.
        return super.onRecoverableError(context, errorId);
    }

}
