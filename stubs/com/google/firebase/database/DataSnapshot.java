// Stand-in for the Firebase Realtime Database SDK (a cloud service that cannot be had here): it
// fills the public fields of a class from the node's JSON members of the same names.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {
    private final JSONObject node;

    DataSnapshot(JSONObject node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            T value = valueType.newInstance();
            for (Field field : valueType.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && node.has(field.getName())) {
                    field.set(value, node.get(field.getName()));
                }
            }
            return value;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot convert the node to " + valueType.getName(), e);
        }
    }
}
