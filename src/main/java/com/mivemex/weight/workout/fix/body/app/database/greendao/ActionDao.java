package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.mivemex.weight.workout.fix.body.main.home.model.Action;

// Written in the form of greenDAO 3.3.0 generated code.
/** 
 * DAO for table "ACTION".
*/
public class ActionDao extends AbstractDao<Action, Long> {

    public static final String TABLENAME = "ACTION";

    /**
     * Properties of entity Action.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property actionIndex = new Property(1, int.class, "actionIndex", false, "ACTION_INDEX");
        public final static Property actionName = new Property(2, String.class, "actionName", false, "ACTION_NAME");
        public final static Property continuedTime = new Property(3, long.class, "continuedTime", false, "CONTINUED_TIME");
        public final static Property actionTimes = new Property(4, int.class, "actionTimes", false, "ACTION_TIMES");
    }


    public ActionDao(DaoConfig config, WorkoutDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ACTION_INDEX\" INTEGER NOT NULL ," + // 1: actionIndex
                "\"ACTION_NAME\" TEXT ," + // 2: actionName
                "\"CONTINUED_TIME\" INTEGER NOT NULL ," + // 3: continuedTime
                "\"ACTION_TIMES\" INTEGER NOT NULL );"); // 4: actionTimes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Action entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getActionIndex());
 
        String actionName = entity.getActionName();
        if (actionName != null) {
            stmt.bindString(3, actionName);
        }
        stmt.bindLong(4, entity.getContinuedTime());
        stmt.bindLong(5, entity.getActionTimes());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Action entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getActionIndex());
 
        String actionName = entity.getActionName();
        if (actionName != null) {
            stmt.bindString(3, actionName);
        }
        stmt.bindLong(4, entity.getContinuedTime());
        stmt.bindLong(5, entity.getActionTimes());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Action readEntity(Cursor cursor, int offset) {
        Action entity = new Action( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // actionIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actionName
            cursor.getLong(offset + 3), // continuedTime
            cursor.getInt(offset + 4) // actionTimes
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Action entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setActionIndex(cursor.getInt(offset + 1));
        entity.setActionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContinuedTime(cursor.getLong(offset + 3));
        entity.setActionTimes(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Action entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Action entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Action entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
