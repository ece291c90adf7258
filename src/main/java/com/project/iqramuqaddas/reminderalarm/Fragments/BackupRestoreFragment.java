/*
 * Screen with a backup and a restore button for the reminder database. Backup first checks that
 * the database returns at least one row, then has LocalBackup write it under a "Reminder Alarm"
 * folder on external storage; with no rows it only shows a toast. Restore asks LocalBackup to load
 * a backup and, only if that reports success, reschedules alarms through ResetAlarm.
 */
package com.project.iqramuqaddas.reminderalarm.Fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.backup.LocalBackup;
import com.project.iqramuqaddas.reminderalarm.classes.ResetAlarm;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;

import java.io.File;

public class BackupRestoreFragment extends Fragment implements OnClickListener {

    Button backup_Button, restore_button;
    private LocalBackup localBackup;
    SQliteOpenHelper sQliteOpenHelper;
    ResetAlarm utility_resetAlarm;

    public BackupRestoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_backup_restore, container, false);
        // Buttons must be bound here before the listeners are set below.
        InitVar(v);

        backup_Button.setOnClickListener(this);
        restore_button.setOnClickListener(this);

        return v;
    }

    private void InitVar(View v) {
        localBackup = new LocalBackup(this);
        sQliteOpenHelper = new SQliteOpenHelper(getActivity());
        utility_resetAlarm = new ResetAlarm();
        backup_Button = v.findViewById(R.id.backup_button);
        restore_button = v.findViewById(R.id.restore_button);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //On clicking Backup button
        if (id == R.id.backup_button) {
            SQLiteDatabase database = sQliteOpenHelper.getReadableDatabase();
            // The cursor is used only as a check that at least one reminder exists; it is closed
            // below on both paths.
            Cursor cursor = sQliteOpenHelper.Select(database, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Example path: the external storage root, then "/Reminder Alarm/", ending in a
                // separator.
                String mPath = Environment.getExternalStorageDirectory() + File.separator + "Reminder Alarm" + File.separator;
                localBackup.performBackup(sQliteOpenHelper, mPath);
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_reminders_found), Toast.LENGTH_SHORT).show();
            }
            if (cursor != null) {
                cursor.close();
            }

        //On clicking Restore button
        } else if (id == R.id.restore_button) {
            boolean restore = localBackup.performRestore(sQliteOpenHelper);
            if (restore) {
                // Alarms are rescheduled only when performRestore returns true; a failed restore
                // leaves them as they were.
                utility_resetAlarm.RestartAlarm(getActivity(), "yes", 0);
            }
        }
    }
}
