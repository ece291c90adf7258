// Stand-in for the Cloud Firestore class DocumentReference (not served by any registry here): get()
// reads the document from the local document store (see FirebaseFirestore) and returns a completed
// Task; an unreadable or malformed file makes the Task fail.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final String collectionPath;
    private final String documentPath;

    DocumentReference(String collectionPath, String documentPath) {
        this.collectionPath = collectionPath;
        this.documentPath = documentPath;
    }

    public Task<DocumentSnapshot> get() {
        try {
            Map<String, Object> data = FirebaseFirestore.readDocument(collectionPath, documentPath);
            return Tasks.forResult(new DocumentSnapshot(data));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
