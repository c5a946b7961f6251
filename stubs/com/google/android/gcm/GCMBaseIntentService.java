/*
 * Routes each intent by action and extras to the abstract callbacks on the IntentService worker
 * thread; unlike the GCM library, it ignores what onRecoverableError returns, so
 * SERVICE_NOT_AVAILABLE schedules no retry.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push client, which can't be had here: an IntentService built with the sender
 * ids, that hands each intent it is started with to the callback that it names.
 */
public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_MESSAGE_TYPE = "message_type";
	public static final String EXTRA_TOTAL_DELETED = "total_deleted";
	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(ACTION_REGISTRATION.equals(intent.getAction())) {
			String strError = intent.getStringExtra(EXTRA_ERROR);
			if(intent.getStringExtra(EXTRA_REGISTRATION_ID) != null) {
				onRegistered(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
			}
			else if(intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
				onUnregistered(this, intent.getStringExtra(EXTRA_UNREGISTERED));
			}
			else if(ERROR_SERVICE_NOT_AVAILABLE.equals(strError)) {
				onRecoverableError(this, strError);
			}
			else {
				onError(this, strError);
			}
		}
		else if(ACTION_MESSAGE.equals(intent.getAction())) {
			if("deleted_messages".equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				onDeletedMessages(this, Integer.parseInt(intent.getStringExtra(EXTRA_TOTAL_DELETED)));
			}
			else {
				onMessage(this, intent);
			}
		}
	}
}
