/*
 * Copies the reminder database file byte for byte between the app's database path and a backup
 * folder, closing the open helpers before each copy. performBackup writes into the folder it is
 * given and creates it when absent, while performRestore always reads from the "Reminder Alarm"
 * folder at the root of external storage. Each outcome the code checks for is reported with a
 * short toast through the fragment's context.
 */
package com.project.iqramuqaddas.reminderalarm.backup;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.project.iqramuqaddas.reminderalarm.R;
import com.project.iqramuqaddas.reminderalarm.database.SQliteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the reminder database to external storage's "Reminder Alarm" folder and back.
 */
public class LocalBackup {

    /**
     * Only its context is used, fetched anew on each call; requireContext throws
     * IllegalStateException when the fragment is not attached.
     */
    private final Fragment fragment;

    public LocalBackup(Fragment fragment) {
        this.fragment = fragment;
    }

    public void performBackup(SQliteOpenHelper db, String folderPath) {
        Context context = fragment.requireContext();
        File folder = new File(folderPath);
        // A path that already exists as a plain file passes this check; the copy then fails and
        // the IOException branch reports it.
        if (!folder.exists() && !folder.mkdirs()) {
            ShowMessage(R.string.unable_to_create_directory);
            return;
        }
        try {
            CloseDatabases(context, db);
            Copy(context.getDatabasePath(db.getDatabaseName()), new File(folder, db.getDatabaseName()));
            ShowMessage(R.string.backup_completed);
        } catch (IOException e) {
            e.printStackTrace();
            ShowMessage(R.string.unable_to_perform_backup);
        }
    }

    // Returns true only when the backup file was copied over the database
    public boolean performRestore(SQliteOpenHelper db) {
        Context context = fragment.requireContext();
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Reminder Alarm");
        if (!folder.exists()) {
            ShowMessage(R.string.backup_folder_not_present);
            return false;
        }
        // The backup file carries the database's own name, the same name performBackup writes.
        File backup = new File(folder, db.getDatabaseName());
        if (!backup.exists()) {
            ShowMessage(R.string.backup_file_not_present);
            return false;
        }
        try {
            CloseDatabases(context, db);
            Copy(backup, context.getDatabasePath(db.getDatabaseName()));
            ShowMessage(R.string.import_completed);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            ShowMessage(R.string.unable_to_import);
            return false;
        }
    }

    // Closing writes out pending changes; each helper reopens the file on its next use
    private void CloseDatabases(Context context, SQliteOpenHelper db) {
        db.close();
        SQliteOpenHelper.getInstance(context).close();
    }

    private void Copy(File from, File to) throws IOException {
        // Both streams close even when a read or write throws, and FileOutputStream truncates an
        // existing target, so the old file is fully replaced rather than partly overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    private void ShowMessage(int message) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
