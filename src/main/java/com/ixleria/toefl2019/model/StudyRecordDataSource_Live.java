/*
 * Stores and reads per-user live-lesson progress records through a greenDAO DAO taken from the
 * DaoManager singleton. Both insert forms first load the user's rows for one product via
 * queryStudyRecord. They parse the progress strings as floats, keep the higher value, and delete a
 * stored row before writing its replacement. Each read first calls studyRecordLiveTableExits, so a
 * missing table gives an empty list instead of a query error. Exceptions in either insert are
 * caught and printed, so callers get no failure signal.
 */
package com.ixleria.toefl2019.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixleria.toefl2019.database.DaoManager;
import com.ixleria.toefl2019.greendao.StudyRecord_LiveDao;
import com.ixleria.toefl2019.model.db.StudyRecord_Live;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class StudyRecordDataSource_Live {
    private StudyRecord_LiveDao dao;
    /**
     * Holds the most recently built query; each queryStudyRecord call overwrites it.
     */
    private Query<StudyRecord_Live> query;
    public StudyRecordDataSource_Live() {
        dao = DaoManager.getInstance().getStudyRecordLiveDao();
    }

    /**
     * Saves one record unless a stored record for the same liveId has higher progress. Example:
     * with stored "0.6" and new "0.4", 0.6 > 0.4, so item's progress becomes "0.6" and nothing is
     * written. A new "0.8", or an equal "0.6", deletes the stored row and inserts item.
     */
    public void insert(StudyRecord_Live item) {
        try {
            // If the table does not exist this list is empty, so the item takes the else branch
            // below and goes straight to dao.insert.
            List<StudyRecord_Live> dbStudyRecorList = queryStudyRecord(item.getUserId(),item.getUserProductId());
            StudyRecord_Live dbStudyRecord = null;
            Map<Integer,String> map = new HashMap<>();
            // The loop stops at the first stored row whose liveId matches, and that row is the one
            // deleted below.
            for(StudyRecord_Live studyRecord: dbStudyRecorList){
                map.put(studyRecord.getLiveId(),studyRecord.getProcess());
                if (studyRecord.getLiveId() == item.getLiveId()){
                    dbStudyRecord = studyRecord;
                    break;
                }
            }

            // Replace the stored record only when the new progress is not lower
            if(map.containsKey(item.getLiveId())){
                String  process = map.get(item.getLiveId());
                // A progress string that does not parse as a float throws NumberFormatException
                // here, before any DAO call, so the catch leaves the table unchanged.
                float pr = Float.valueOf(item.getProcess()).floatValue();
                if (Float.valueOf(process).floatValue()>pr){
                    item.setProcess(process);
                }else {
                    dao.delete(dbStudyRecord);
                    dao.insert(item);
                }
            }else {
                dao.insert(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Batch form: each incoming record first takes the higher of its own and the stored progress,
     * then the whole list is passed to dao.insertInTx in one call.
     */
    public void insert(String userinfoid,long UserProductId,List<StudyRecord_Live> listitem){
        try {
            List<StudyRecord_Live> dbStudyRecorList = queryStudyRecord(userinfoid,UserProductId);
            Map<Integer,String> mapProcess = new HashMap<>();
            for (StudyRecord_Live dbRecord_Live : dbStudyRecorList){
                mapProcess.put(dbRecord_Live.getLiveId(),dbRecord_Live.getProcess());
            }

            // Keep the higher progress and delete stored records that are about to be rewritten
            List<Integer> duplicateLiveList = new ArrayList<>();
            List<StudyRecord_Live> deleteLiveList = new ArrayList<>();
            for(StudyRecord_Live record_Live : listitem){
                String  pr =  mapProcess.get(record_Live.getLiveId());
                // TextUtils.isEmpty is true both for a missing map entry (null) and for an empty
                // stored string. Such incoming records keep their own progress and mark nothing
                // for deletion.
                if (TextUtils.isEmpty(pr)){
                    continue;
                }
                duplicateLiveList.add(record_Live.getLiveId());
                float process =  Float.valueOf(record_Live.getProcess()).floatValue();
                if (Float.valueOf(pr).floatValue()>process){
                    record_Live.setProcess(pr);
                }
            }
            // Every stored row whose liveId was matched is collected, so several stored rows for
            // one liveId are all deleted.
            for (StudyRecord_Live recordLive : dbStudyRecorList){
                if (duplicateLiveList.contains(recordLive.getLiveId())){
                    deleteLiveList.add(recordLive);
                }
            }
            // Deleting before inserting leaves one row per matched liveId; deleteInTx and
            // insertInTx each run in their own transaction.
            dao.deleteInTx(deleteLiveList);
            dao.insertInTx(listitem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row for userId whose UserProductId equals courseWareId, or an empty list when
     * the table is absent. forCurrentThread gives a Query instance bound to the calling thread.
     */
    public List<StudyRecord_Live> queryStudyRecord(String userId, long courseWareId) {
        List<StudyRecord_Live> perRecordEntityList = new ArrayList<>();
        if (!studyRecordLiveTableExits()) {
            return perRecordEntityList;
        }
        QueryBuilder<StudyRecord_Live> queryBuilder = dao.queryBuilder();
        queryBuilder.where(StudyRecord_LiveDao.Properties.UserId.eq(userId), StudyRecord_LiveDao.Properties.UserProductId.eq(Long.valueOf(courseWareId)));
        query = queryBuilder.build();
        perRecordEntityList = query.forCurrentThread().list();
        return perRecordEntityList;
    }
    /**
     * Same as the two-argument form but matches on userId alone, across every product.
     */
    public List<StudyRecord_Live> queryStudyRecord(String userId) {
        List<StudyRecord_Live> perRecordEntityList = new ArrayList<>();
        if (!studyRecordLiveTableExits()) {
            return perRecordEntityList;
        }
        QueryBuilder<StudyRecord_Live> queryBuilder = dao.queryBuilder();
        queryBuilder.where(StudyRecord_LiveDao.Properties.UserId.eq(userId));
        query = queryBuilder.build();
        perRecordEntityList = query.forCurrentThread().list();
        return perRecordEntityList;
    }



    /**
     * Looks up the table name in sqlite_master. Any exception returns false, and the finally block
     * closes the cursor on both the normal and the exception path.
     */
    public static boolean studyRecordLiveTableExits() {
        Cursor cursor = null;
        boolean exits = false;
        try {
            cursor = DaoManager.getInstance().getDatabase().rawQuery(
                    "select * from sqlite_master where name='STUDY_RECORD__LIVE'", null);
            exits = cursor.getCount() != 0 ? true : false;

        } catch (Exception e) {
            return exits;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exits;
    }
}
