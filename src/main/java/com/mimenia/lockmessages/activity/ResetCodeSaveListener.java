/*
 * Handles the reset-code reply on the path where VerificationActivity has just saved the typed
 * backup password. A non-null result opens CreatePasswordActivity with a "ResetCode" extra and
 * finishes the activity.
 */
package com.mimenia.lockmessages.activity;

import data.RepositoryResult;

import android.content.Intent;

import callback.ResultCallback;

class ResetCodeSaveListener implements ResultCallback {
    final VerificationActivity activity;

    ResetCodeSaveListener(VerificationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(RepositoryResult result) {
        // A null result leaves the verification screen open and shows nothing.
        if (result != null) {
            Intent intent = new Intent(activity, CreatePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ResetCode", "ResetCode");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
