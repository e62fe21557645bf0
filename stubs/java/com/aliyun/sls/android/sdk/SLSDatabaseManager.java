// Stand-in for com.aliyun.sls.android.sdk.SLSDatabaseManager (Aliyun log service client): the local
// cache of log records, kept in memory.
package com.aliyun.sls.android.sdk;

import java.util.ArrayList;
import java.util.List;

public final class SLSDatabaseManager {

    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();
    private final List<LogEntity> records = new ArrayList<>();

    private SLSDatabaseManager() {
    }

    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void insertRecordIntoDB(LogEntity entity) {
        records.add(entity);
    }

    public synchronized List<LogEntity> queryRecordFromDB() {
        return new ArrayList<>(records);
    }
}
