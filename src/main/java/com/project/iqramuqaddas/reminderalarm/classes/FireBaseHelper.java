package com.project.iqramuqaddas.reminderalarm.classes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.project.iqramuqaddas.reminderalarm.BuildConfig;
import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.app_utilities.AppConstants;

/**
 * Update check. The Firestore document AppConstants.VERSIONS / AppConstants.UPDATEDVERSION holds
 * the newest version code, whether updating is forced, and the link to the update.
 */
public class FireBaseHelper {

    private static final String TAG = "FireBaseHelper";
    Activity activity;

    public FireBaseHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the update dialog when the stored version code is above this build's. A missing
     * document, a missing version or a failed read shows nothing.
     */
    public void queryVersion() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection(AppConstants.VERSIONS).document(AppConstants.UPDATEDVERSION).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "get failed with ", task.getException());
                            return;
                        }
                        DocumentSnapshot document = task.getResult();
                        if (document == null || !document.exists()) {
                            Log.d(TAG, "No such document");
                            return;
                        }
                        Long versionAndroid = document.getLong(AppConstants.VERSIONANDROID);
                        boolean updateNow = Boolean.TRUE.equals(document.getBoolean(AppConstants.UPDATENOW));
                        String forwardingUrl = document.getString(AppConstants.FORWARDINGURL);
                        if (versionAndroid != null && versionAndroid > BuildConfig.VERSION_CODE) {
                            showUpdateDialog(updateNow, forwardingUrl);
                        }
                    }
                });
    }

    /**
     * A forced update cannot be dismissed: Back and outside touches are refused, and the update
     * button opens the link while the dialog stays. Otherwise the button opens the link and closes
     * the dialog.
     */
    private void showUpdateDialog(final boolean updateNow, final String forwardingUrl) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.new_update)
                .setPositiveButton(R.string.update_now, null)
                .setCancelable(!updateNow)
                .create();
        dialog.show();
        // Set after show(), so that a forced dialog is not closed by the button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(forwardingUrl);
                if (!updateNow) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void openLink(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "No app to open " + url, e);
        }
    }
}
