package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;

// Written in the form of greenDAO 3.3.0 generated code.
/** 
 * DAO for table "ALERT_BEAN".
*/
public class AlertBeanDao extends AbstractDao<AlertBean, Long> {

    public static final String TABLENAME = "ALERT_BEAN";

    /**
     * Properties of entity AlertBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property alert_MO = new Property(1, String.class, "alert_MO", false, "ALERT_MO");
        public final static Property alert_TU = new Property(2, String.class, "alert_TU", false, "ALERT_TU");
        public final static Property alert_WE = new Property(3, String.class, "alert_WE", false, "ALERT_WE");
        public final static Property alert_TH = new Property(4, String.class, "alert_TH", false, "ALERT_TH");
        public final static Property alert_FR = new Property(5, String.class, "alert_FR", false, "ALERT_FR");
        public final static Property alert_SA = new Property(6, String.class, "alert_SA", false, "ALERT_SA");
        public final static Property alert_SU = new Property(7, String.class, "alert_SU", false, "ALERT_SU");
        public final static Property alert_TYPE = new Property(8, String.class, "alert_TYPE", false, "ALERT_TYPE");
        public final static Property alert_TIME_HOUR = new Property(9, Integer.class, "alert_TIME_HOUR", false, "ALERT_TIME_HOUR");
        public final static Property alert_TIME_MINUTE = new Property(10, Integer.class, "alert_TIME_MINUTE", false, "ALERT_TIME_MINUTE");
        public final static Property isSelect = new Property(11, String.class, "isSelect", false, "IS_SELECT");
    }


    public AlertBeanDao(DaoConfig config, WorkoutDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALERT_MO\" TEXT ," + // 1: alert_MO
                "\"ALERT_TU\" TEXT ," + // 2: alert_TU
                "\"ALERT_WE\" TEXT ," + // 3: alert_WE
                "\"ALERT_TH\" TEXT ," + // 4: alert_TH
                "\"ALERT_FR\" TEXT ," + // 5: alert_FR
                "\"ALERT_SA\" TEXT ," + // 6: alert_SA
                "\"ALERT_SU\" TEXT ," + // 7: alert_SU
                "\"ALERT_TYPE\" TEXT ," + // 8: alert_TYPE
                "\"ALERT_TIME_HOUR\" INTEGER ," + // 9: alert_TIME_HOUR
                "\"ALERT_TIME_MINUTE\" INTEGER ," + // 10: alert_TIME_MINUTE
                "\"IS_SELECT\" TEXT );"); // 11: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlertBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alert_MO = entity.getAlert_MO();
        if (alert_MO != null) {
            stmt.bindString(2, alert_MO);
        }
 
        String alert_TU = entity.getAlert_TU();
        if (alert_TU != null) {
            stmt.bindString(3, alert_TU);
        }
 
        String alert_WE = entity.getAlert_WE();
        if (alert_WE != null) {
            stmt.bindString(4, alert_WE);
        }
 
        String alert_TH = entity.getAlert_TH();
        if (alert_TH != null) {
            stmt.bindString(5, alert_TH);
        }
 
        String alert_FR = entity.getAlert_FR();
        if (alert_FR != null) {
            stmt.bindString(6, alert_FR);
        }
 
        String alert_SA = entity.getAlert_SA();
        if (alert_SA != null) {
            stmt.bindString(7, alert_SA);
        }
 
        String alert_SU = entity.getAlert_SU();
        if (alert_SU != null) {
            stmt.bindString(8, alert_SU);
        }
 
        String alert_TYPE = entity.getAlert_TYPE();
        if (alert_TYPE != null) {
            stmt.bindString(9, alert_TYPE);
        }
 
        Integer alert_TIME_HOUR = entity.getAlert_TIME_HOUR();
        if (alert_TIME_HOUR != null) {
            stmt.bindLong(10, alert_TIME_HOUR);
        }
 
        Integer alert_TIME_MINUTE = entity.getAlert_TIME_MINUTE();
        if (alert_TIME_MINUTE != null) {
            stmt.bindLong(11, alert_TIME_MINUTE);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(12, isSelect);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlertBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alert_MO = entity.getAlert_MO();
        if (alert_MO != null) {
            stmt.bindString(2, alert_MO);
        }
 
        String alert_TU = entity.getAlert_TU();
        if (alert_TU != null) {
            stmt.bindString(3, alert_TU);
        }
 
        String alert_WE = entity.getAlert_WE();
        if (alert_WE != null) {
            stmt.bindString(4, alert_WE);
        }
 
        String alert_TH = entity.getAlert_TH();
        if (alert_TH != null) {
            stmt.bindString(5, alert_TH);
        }
 
        String alert_FR = entity.getAlert_FR();
        if (alert_FR != null) {
            stmt.bindString(6, alert_FR);
        }
 
        String alert_SA = entity.getAlert_SA();
        if (alert_SA != null) {
            stmt.bindString(7, alert_SA);
        }
 
        String alert_SU = entity.getAlert_SU();
        if (alert_SU != null) {
            stmt.bindString(8, alert_SU);
        }
 
        String alert_TYPE = entity.getAlert_TYPE();
        if (alert_TYPE != null) {
            stmt.bindString(9, alert_TYPE);
        }
 
        Integer alert_TIME_HOUR = entity.getAlert_TIME_HOUR();
        if (alert_TIME_HOUR != null) {
            stmt.bindLong(10, alert_TIME_HOUR);
        }
 
        Integer alert_TIME_MINUTE = entity.getAlert_TIME_MINUTE();
        if (alert_TIME_MINUTE != null) {
            stmt.bindLong(11, alert_TIME_MINUTE);
        }
 
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(12, isSelect);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AlertBean readEntity(Cursor cursor, int offset) {
        AlertBean entity = new AlertBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alert_MO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alert_TU
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alert_WE
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alert_TH
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alert_FR
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alert_SA
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // alert_SU
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // alert_TYPE
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // alert_TIME_HOUR
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // alert_TIME_MINUTE
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isSelect
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlertBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlert_MO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlert_TU(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlert_WE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlert_TH(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlert_FR(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlert_SA(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlert_SU(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlert_TYPE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAlert_TIME_HOUR(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAlert_TIME_MINUTE(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsSelect(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(AlertBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlertBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlertBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
