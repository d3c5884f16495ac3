/*
 * Keeps one manager per storage target, each wrapping a list stored through PersistenceUtil.
 * Writes run as a transaction: beginTransaction takes the lock and loads the stored list, the
 * mutators change that in-memory list, and commitTransaction saves it and releases the lock. Reads
 * load a fresh list from storage without the lock, so they see only what was last saved.
 */
package com.tortazo.basetools.persistence;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 持久化列表，支持单次读写和事务式的批量写入
 */
public class PersistentListManager {
    private static final String TAG = PersistentListManager.class.getSimpleName();
    private static final String DEFAULT_TARGET = "default_target";

    private static Map<String, PersistentListManager> managerMap = new ConcurrentHashMap<>();

    /**
     * Returns null for a null context or an empty target. Otherwise every call with the same
     * target gets the same instance, which is created once under the class lock.
     */
    public static PersistentListManager getInstance(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target))
            return null;
        if (!managerMap.containsKey(target)) {
            synchronized (PersistentListManager.class) {
                if (!managerMap.containsKey(target)) {
                    managerMap.put(target, new PersistentListManager(context, target));
                }
            }
        }
        return managerMap.get(target);
    }

    private Context context;
    private String target = DEFAULT_TARGET;
    private List<Object> writeList;
    private Lock lock = new ReentrantLock();

    private PersistentListManager(Context context, String target) {
        // The application context is kept so the cached instance does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.target = target;
    }

    /**
     * 开始一次写操作，减少文件操作，提高效率
     */
    public void beginTransaction() {
        // The lock is reentrant and stays held until commitTransaction, so another thread's
        // transaction waits. The same thread must call commitTransaction once for each
        // beginTransaction.
        lock.lock();
        // If nothing is stored yet, or the result is null, the transaction starts from an empty
        // list.
        writeList = (List<Object>) PersistenceUtil.restoreObject(context, target);
        if (writeList == null)
            writeList = new ArrayList<Object>();
    }

    /**
     * 提交操作
     */
    public void commitTransaction() {
        if (writeList != null) {
            PersistenceUtil.saveObject(context, writeList, target);
        }
        // The unlock runs even when there is nothing to save. Calling commit without a matching
        // begin on this thread makes ReentrantLock throw IllegalMonitorStateException.
        lock.unlock();
    }

    public void add(Object data) {
        // Mutators act on the list loaded by the most recent beginTransaction and do nothing
        // before the first one. Index errors come from the list itself.
        if (writeList != null) {
            writeList.add(data);
        }
    }

    public void addAll(Collection datas) {
        if (writeList != null) {
            writeList.addAll(datas);
        }
    }

    public void insert(int index, Object object) {
        if (writeList != null) {
            writeList.add(index, object);
        }
    }

    public Object remove(int index) {
        if (writeList != null) {
            return writeList.remove(index);
        }
        return null;
    }

    public void clear() {
        if (writeList != null) {
            writeList.clear();
        }
    }

    public void update(int index, Object object) {
        if (writeList != null) {
            writeList.set(index, object);
        }
    }

    /**
     * Returns the live transaction list, so changes made to it are saved at commit; it is null
     * before the first transaction.
     */
    public List<Object> getWriteableList() {
        return writeList;
    }

    public List<Object> getReadableList() {
        // Loaded from storage on every call, independent of any open transaction.
        List<Object> readList = (List<Object>) PersistenceUtil.restoreObject(context, target);
        if (readList == null)
            readList = new ArrayList<Object>();
        return readList;
    }
}
