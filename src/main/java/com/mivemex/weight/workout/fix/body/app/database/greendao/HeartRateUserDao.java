package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;

// Written in the form of greenDAO 3.3.0 generated code.
/** 
 * DAO for table "HEART_RATE_USER".
*/
public class HeartRateUserDao extends AbstractDao<HeartRateUser, Long> {

    public static final String TABLENAME = "HEART_RATE_USER";

    /**
     * Properties of entity HeartRateUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property time = new Property(1, String.class, "time", false, "TIME");
        public final static Property content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property heart = new Property(3, String.class, "heart", false, "HEART");
        public final static Property record = new Property(4, String.class, "record", false, "RECORD");
    }


    public HeartRateUserDao(DaoConfig config, WorkoutDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT ," + // 1: time
                "\"CONTENT\" TEXT ," + // 2: content
                "\"HEART\" TEXT ," + // 3: heart
                "\"RECORD\" TEXT );"); // 4: record
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(4, heart);
        }
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(5, record);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String heart = entity.getHeart();
        if (heart != null) {
            stmt.bindString(4, heart);
        }
 
        String record = entity.getRecord();
        if (record != null) {
            stmt.bindString(5, record);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HeartRateUser readEntity(Cursor cursor, int offset) {
        HeartRateUser entity = new HeartRateUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // heart
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // record
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeart(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecord(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeartRateUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
