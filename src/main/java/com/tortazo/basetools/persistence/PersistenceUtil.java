/*
 * Stores one Java-serialized object per file name in the app's private files directory.
 * restoreObject reads back what saveObject wrote under the same target. Both only print their
 * failures.
 */
package com.tortazo.basetools.persistence;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializes an object into an app-private file named after the target.
 */
public class PersistenceUtil {

    /**
     * The object must be Serializable or writeObject throws. MODE_PRIVATE replaces any earlier
     * file for the target.
     */
    public static void saveObject(Context context, Object object, String target) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(target, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives null when nothing was saved for the target or the file can't be read.
     */
    public static Object restoreObject(Context context, String target) {
        File file = context.getFileStreamPath(target);
        // Checking the file first means nothing saved gives null without an exception.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(target))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
