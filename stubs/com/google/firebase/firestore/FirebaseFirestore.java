// Stand-in for the Cloud Firestore class FirebaseFirestore (not served by any registry here): a
// local, read-only document store. Its documents are read, at each get(), from the JSON file named
// by the system property "firestore.data", shaped {"collection": {"document": {"field": value}}};
// without the property or the file there are no documents.
package com.google.firebase.firestore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    static final String DATA_PROPERTY = "firestore.data";

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /**
     * The fields of one document, or null when the file has no such document.
     */
    static Map<String, Object> readDocument(String collection, String document) throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        JsonElement root;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader);
        }
        if (!root.isJsonObject()) {
            return null;
        }
        JsonElement documents = root.getAsJsonObject().get(collection);
        if (documents == null || !documents.isJsonObject()) {
            return null;
        }
        JsonElement fields = documents.getAsJsonObject().get(document);
        if (fields == null || !fields.isJsonObject()) {
            return null;
        }
        return toMap(fields.getAsJsonObject());
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    /**
     * Whole numbers become Long and other numbers Double, as Firestore stores them.
     */
    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            try {
                return Long.parseLong(number);
            } catch (NumberFormatException notWhole) {
                return primitive.getAsDouble();
            }
        }
        return primitive.getAsString();
    }
}
