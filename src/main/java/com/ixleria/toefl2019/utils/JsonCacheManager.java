/*
 * Objects are cached as Gson JSON in a greenDAO table, one row per user id, data type and, for the
 * label methods, label id, with the user id taken from PrefsUtils.getUserId(). Load methods query
 * for matching rows inside a DAO session transaction, take the first row and parse its JSON into
 * the requested class, returning null when nothing matches. Save methods look up an existing
 * matching row and reuse its id, so insertOrReplace overwrites that row instead of adding another.
 * The query field is shared and is replaced by every load call.
 */
package com.ixleria.toefl2019.utils;

import com.google.gson.Gson;
import com.ixleria.toefl2019.BaseApplication;
import com.ixleria.toefl2019.greendao.JsonCacheDataDao;
import com.ixleria.toefl2019.model.db.JsonCacheData;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class JsonCacheManager<T> {

    private JsonCacheDataDao dao;
    /**
     * This holds the last query built by a load method. It is only read within that same call,
     * right after it is built.
     */
    private Query<JsonCacheData> query;

    public JsonCacheManager() {
        dao = BaseApplication.getDaoSession().getJsonCacheDataDao();
    }

    public <T> T loadByType(final int dataType, Class<T> type) {
        final List<JsonCacheData> jsonCacheDateList = new ArrayList<>();
        BaseApplication.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The query is rebuilt on each call so its filters match the current arguments.
                QueryBuilder<JsonCacheData> builder = dao.queryBuilder();
                builder.where(JsonCacheDataDao.Properties.UserId.eq(PrefsUtils.getUserId()),
                        JsonCacheDataDao.Properties.DataType.eq(dataType));
                query = builder.build();
                // forCurrentThread gives a Query instance bound to this thread before list() runs.
                Query<JsonCacheData> jsonCacheDataQuery = query.forCurrentThread();
                if (jsonCacheDataQuery != null)
                    jsonCacheDateList.addAll(jsonCacheDataQuery.list());
            }
        });
        // With several matching rows, only the first returned by the query is used.
        T jsonT = null;
        if (jsonCacheDateList.size() > 0) {
            JsonCacheData jsonCacheDate = jsonCacheDateList.get(0);
            String jsonString = jsonCacheDate.getContentJson();
            jsonT = new Gson().fromJson(jsonString, type);
        }
        return jsonT;
    }

    /**
     * The row to overwrite is looked up inside the transaction. When one is found, its id goes
     * onto the new row, so insertOrReplace replaces it rather than inserting a duplicate.
     */
    public void saveByType(final int dataType, T data) {
        final JsonCacheData cacheData = new JsonCacheData();
        cacheData.setUserId(PrefsUtils.getUserId());
        cacheData.setDataType(dataType);
        cacheData.setContentJson(new Gson().toJson(data));
        final QueryBuilder query = dao.queryBuilder();
        query.where(JsonCacheDataDao.Properties.UserId.eq(PrefsUtils.getUserId()),
                JsonCacheDataDao.Properties.DataType.eq(dataType));
        BaseApplication.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                JsonCacheData jsonCacheData = (JsonCacheData) query.limit(1).unique();
                if (jsonCacheData != null)
                    cacheData.setId(jsonCacheData.getId());
                dao.insertOrReplace(cacheData);
            }
        });
    }

    /**
     * The label filter is an equality match on labelId, added to the user id and data type
     * filters.
     */
    public <T> T loadByTypeAndLabel(final int dataType, final String labelId, Class<T> type) {
        final List<JsonCacheData> jsonCacheDateList = new ArrayList<>();
        BaseApplication.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<JsonCacheData> builder = dao.queryBuilder();
                builder.where(JsonCacheDataDao.Properties.UserId.eq(PrefsUtils.getUserId()),
                        JsonCacheDataDao.Properties.DataType.eq(dataType),
                        JsonCacheDataDao.Properties.LabelId.eq(labelId));
                query = builder.build();
                Query<JsonCacheData> jsonCacheDataQuery = query.forCurrentThread();
                if (jsonCacheDataQuery != null)
                    jsonCacheDateList.addAll(jsonCacheDataQuery.list());
            }
        });
        T jsonT = null;
        if (jsonCacheDateList.size() > 0) {
            JsonCacheData jsonCacheDate = jsonCacheDateList.get(0);
            String jsonString = jsonCacheDate.getContentJson();
            jsonT = new Gson().fromJson(jsonString, type);
        }
        return jsonT;
    }

    /**
     * This follows the same lookup-then-insertOrReplace steps as saveByType, with labelId added to
     * the key, but runs without a session transaction.
     */
    public void saveByTypeAndLabel(int dataType, String labelId, T data) {
        JsonCacheData cacheData = new JsonCacheData();
        cacheData.setUserId(PrefsUtils.getUserId());
        cacheData.setDataType(dataType);
        cacheData.setLabelId(labelId);
        cacheData.setContentJson(new Gson().toJson(data));

        QueryBuilder<JsonCacheData> query = dao.queryBuilder();
        query.where(JsonCacheDataDao.Properties.UserId.eq(PrefsUtils.getUserId()),
                JsonCacheDataDao.Properties.DataType.eq(dataType),
                JsonCacheDataDao.Properties.LabelId.eq(labelId));
        JsonCacheData jsonCacheData = query.limit(1).unique();
        if (jsonCacheData != null)
            cacheData.setId(jsonCacheData.getId());
        dao.insertOrReplace(cacheData);
    }

}
