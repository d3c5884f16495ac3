/*
 * Stores and reads typed values in a private SharedPreferences file whose name and Context a
 * subclass supplies. The constructor opens the file once, and every method then shares it. Generic
 * put and get pick the matching Editor or SharedPreferences method by reflection, building its
 * name from the value class; int values are handled directly. Each write goes through
 * commitOrApply, which chooses apply or commit by API level.
 */
package com.tortazo.basetools.spbase;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class SharedPreferencesBase {

    private SharedPreferences preferences = null;

    public SharedPreferencesBase(){
        // Both abstract methods are called during construction, before any subclass field
        // initialisers run, so they must not depend on those fields.
        preferences = getContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected abstract String getPreferenceName();

    protected abstract Context getContext();

    public <T> boolean putValue(String key, T value, Class<T> valueClass){
        // Integer needs its own path because the reflective name would be putInteger (or putint
        // for int.class), while Editor only has putInt.
        if(valueClass == Integer.class || valueClass == Integer.TYPE){
            putValueInt(key, (int) value);
            return true;
        }
        Editor editor = preferences.edit();
        Class<Editor> editorClass = Editor.class;
        try {
            // Resolves e.g. putString / putBoolean / putLong from the value class name
            Method putMethod = editorClass.getDeclaredMethod("put" + valueClass.getSimpleName(), String.class, processBasicVariableClass(valueClass));
            // For Boolean.class this is putBoolean(String, boolean); String has no TYPE field, so
            // it resolves to putString(String, String).
            putMethod.invoke(editor, key, value);
            commitOrApply(editor);
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public <T> T getValue(String key, T defaultValue, Class<T> valueClass){
        if(valueClass == Integer.class || valueClass == Integer.TYPE){
            return (T) getValueInt(key, (int) defaultValue);
        }
        Class<SharedPreferences> sharedPreferencesClass = SharedPreferences.class;
        try {
            Method getMethod = sharedPreferencesClass.getDeclaredMethod("get" + valueClass.getSimpleName(), String.class, processBasicVariableClass(valueClass));
            return (T) getMethod.invoke(preferences, key, defaultValue);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private void putValueInt(String key, int value){
        Editor editor = preferences.edit();
        editor.putInt(key, value);
        commitOrApply(editor);
    }
    private Integer getValueInt(String key, int defaultValue){
        return preferences.getInt(key, defaultValue);
    }

    public void removeValue(String key){
        Editor editor = preferences.edit();
        editor.remove(key);
        commitOrApply(editor);
    }

    public void clear(){
        Editor editor = preferences.edit();
        editor.clear();
        commitOrApply(editor);
    }

    // Maps a wrapper class (Boolean, Long, ...) to its primitive type via the TYPE field
    private Class processBasicVariableClass(Class valueClass){
        try {
            Field fieldType = valueClass.getDeclaredField("TYPE");
            return (Class) fieldType.get(null);
        } catch (NoSuchFieldException e) {
            // Classes without a static TYPE field, such as String, are used unchanged.
            return valueClass;
        } catch (Exception e) {
            return valueClass;
        }
    }
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void commitOrApply(Editor editor){
        if(editor != null){
            // apply writes to disk asynchronously and returns at once; below Gingerbread only the
            // blocking commit is used.
            if(hasGingerbread()){
                editor.apply();
            }
            else{
                editor.commit();
            }
        }
    }

    public boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
