// Stand-in for the Cloud Firestore class CollectionReference (not served by any registry here): a
// named collection of the local document store (see FirebaseFirestore).
package com.google.firebase.firestore;

public class CollectionReference {

    private final String collectionPath;

    CollectionReference(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(collectionPath, documentPath);
    }
}
