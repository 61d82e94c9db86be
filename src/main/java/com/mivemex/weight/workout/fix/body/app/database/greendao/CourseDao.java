package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.mivemex.weight.workout.fix.body.main.home.model.Course;

// Written in the form of greenDAO 3.3.0 generated code.
/** 
 * DAO for table "COURSE".
*/
public class CourseDao extends AbstractDao<Course, Long> {

    public static final String TABLENAME = "COURSE";

    /**
     * Properties of entity Course.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property courseName = new Property(1, String.class, "courseName", false, "COURSE_NAME");
        public final static Property courseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property effectType = new Property(3, int.class, "effectType", false, "EFFECT_TYPE");
        public final static Property levelType = new Property(4, int.class, "levelType", false, "LEVEL_TYPE");
        public final static Property difficult = new Property(5, int.class, "difficult", false, "DIFFICULT");
        public final static Property totalDay = new Property(6, int.class, "totalDay", false, "TOTAL_DAY");
        public final static Property finishDay = new Property(7, int.class, "finishDay", false, "FINISH_DAY");
    }


    public CourseDao(DaoConfig config, WorkoutDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"COURSE_NAME\" TEXT ," + // 1: courseName
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 2: courseId
                "\"EFFECT_TYPE\" INTEGER NOT NULL ," + // 3: effectType
                "\"LEVEL_TYPE\" INTEGER NOT NULL ," + // 4: levelType
                "\"DIFFICULT\" INTEGER NOT NULL ," + // 5: difficult
                "\"TOTAL_DAY\" INTEGER NOT NULL ," + // 6: totalDay
                "\"FINISH_DAY\" INTEGER NOT NULL );"); // 7: finishDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
        stmt.bindLong(3, entity.getCourseID());
        stmt.bindLong(4, entity.getEffectType());
        stmt.bindLong(5, entity.getLevelType());
        stmt.bindLong(6, entity.getDifficult());
        stmt.bindLong(7, entity.getTotalDay());
        stmt.bindLong(8, entity.getFinishDay());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }
        stmt.bindLong(3, entity.getCourseID());
        stmt.bindLong(4, entity.getEffectType());
        stmt.bindLong(5, entity.getLevelType());
        stmt.bindLong(6, entity.getDifficult());
        stmt.bindLong(7, entity.getTotalDay());
        stmt.bindLong(8, entity.getFinishDay());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Course readEntity(Cursor cursor, int offset) {
        Course entity = new Course( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseName
            cursor.getInt(offset + 2), // courseId
            cursor.getInt(offset + 3), // effectType
            cursor.getInt(offset + 4), // levelType
            cursor.getInt(offset + 5), // difficult
            cursor.getInt(offset + 6), // totalDay
            cursor.getInt(offset + 7) // finishDay
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseID(cursor.getInt(offset + 2));
        entity.setEffectType(cursor.getInt(offset + 3));
        entity.setLevelType(cursor.getInt(offset + 4));
        entity.setDifficult(cursor.getInt(offset + 5));
        entity.setTotalDay(cursor.getInt(offset + 6));
        entity.setFinishDay(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(Course entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Course entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Course entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
