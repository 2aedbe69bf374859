/*
 * Persists a Collection in a private SharedPreferences file by Java-serializing it and storing the
 * Base64 text under the caller's key; getSPCollection reverses those steps. The collection and its
 * elements must be Serializable or writeObject throws, and reading back needs the same classes
 * loadable or readObject throws ClassNotFoundException.
 */
package com.galnotro.emojilib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

public class SPUtils {
    public static final String SP_NAME = "vimatch_emoji";

    public static void setSPCollection(Context context, Collection collection, String key) throws IOException {
        SharedPreferences.Editor editor = getSharedPreferences(context, SP_NAME).edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(collection);
        String collectionStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // apply writes to disk asynchronously, but the new value is visible in memory at once to a
        // following getSPCollection.
        editor.putString(key, collectionStr);
        editor.apply();
        oos.close();
    }

    public static Collection getSPCollection(Context context, String key) throws IOException, ClassNotFoundException {
        String collectionStr = getSharedPreferences(context, SP_NAME).getString(key, "");
        // A missing key yields the "" default; both it and whitespace-only text return null rather
        // than an empty collection.
        if (!TextUtils.isEmpty(collectionStr) && !TextUtils.isEmpty(collectionStr.trim())) {
            byte[] buffer = Base64.decode(collectionStr.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Collection collection = (Collection) ois.readObject();
            ois.close();
            return collection;
        } else {
            return null;
        }
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
