package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;

// Written in the form of greenDAO 3.3.0 generated code.
/** 
 * DAO for table "PERSON_BEAN".
*/
public class PersonBeanDao extends AbstractDao<WeightRecord, Long> {

    public static final String TABLENAME = "PERSON_BEAN";

    /**
     * Properties of entity WeightRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property day = new Property(1, long.class, "day", false, "DAY");
        public final static Property weight = new Property(2, float.class, "weight", false, "WEIGHT");
        public final static Property height = new Property(3, float.class, "height", false, "HEIGHT");
        public final static Property bmi = new Property(4, float.class, "bmi", false, "BMI");
    }


    public PersonBeanDao(DaoConfig config, WorkoutDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAY\" INTEGER NOT NULL ," + // 1: day
                "\"WEIGHT\" REAL NOT NULL ," + // 2: weight
                "\"HEIGHT\" REAL NOT NULL ," + // 3: height
                "\"BMI\" REAL NOT NULL );"); // 4: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindDouble(5, entity.getBMI());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDay());
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindDouble(5, entity.getBMI());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeightRecord readEntity(Cursor cursor, int offset) {
        WeightRecord entity = new WeightRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // day
            cursor.getFloat(offset + 2), // weight
            cursor.getFloat(offset + 3), // height
            cursor.getFloat(offset + 4) // bmi
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeightRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getLong(offset + 1));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setHeight(cursor.getFloat(offset + 3));
        entity.setBMI(cursor.getFloat(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(WeightRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeightRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeightRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
