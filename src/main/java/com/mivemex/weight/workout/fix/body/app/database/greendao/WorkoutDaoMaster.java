/*
 * Sets up the greenDAO schema for the workout database at version 3. Static helpers create or drop
 * eight entity tables. The constructor registers the same eight DAO classes so that their configs
 * are placed in daoConfigMap. The nested open helpers build the tables when the database is first
 * created and, in the drop-all variant, rebuild them on a version change. newSession hands
 * daoConfigMap to WorkoutDaoSession, which builds its DAOs from it.
 */
package com.mivemex.weight.workout.fix.body.app.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class WorkoutDaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this as the database version, so raising it makes a DropAllOpenHelper
     * wipe and rebuild every table the next time the database opens.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * The flag goes unchanged to each DAO's createTable. A new entity needs a line here, a line in
     * dropAllTables and a registerDaoClass call in the constructor, or it will be missing from the
     * tables or from sessions.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RecordBeanDao.createTable(db, ifNotExists);
        FoodSQLModelDao.createTable(db, ifNotExists);
        PersonBeanDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        ActionDao.createTable(db, ifNotExists);
        AlertBeanDao.createTable(db, ifNotExists);
        StepBeanDao.createTable(db, ifNotExists);
        HeartRateUserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        RecordBeanDao.dropTable(db, ifExists);
        FoodSQLModelDao.dropTable(db, ifExists);
        PersonBeanDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        ActionDao.dropTable(db, ifExists);
        AlertBeanDao.dropTable(db, ifExists);
        StepBeanDao.dropTable(db, ifExists);
        HeartRateUserDao.dropTable(db, ifExists);
    }

    /**
     * Subclasses decide what onUpgrade does; this class only fixes the version and the create
     * path.
     */
    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate is only reached for a database that has no schema yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DropAllOpenHelper extends CreateTablesOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table the old version never had does not stop the drop.
            // All stored rows are lost, and onCreate then rebuilds the tables at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public WorkoutDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so that both
        // constructors share one path.
        this(new StandardDatabase(db));
    }

    public WorkoutDaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig keyed by DAO class to daoConfigMap.
        // WorkoutDaoSession looks up each of the eight by class, so a DAO left out here has no
        // config for the session to clone.
        super(db, SCHEMA_VERSION);
        registerDaoClass(RecordBeanDao.class);
        registerDaoClass(FoodSQLModelDao.class);
        registerDaoClass(PersonBeanDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(ActionDao.class);
        registerDaoClass(AlertBeanDao.class);
        registerDaoClass(StepBeanDao.class);
        registerDaoClass(HeartRateUserDao.class);
    }

    @Override
    public WorkoutDaoSession newSession() {
        // Uses the Session identity scope, so within one session an entity loaded twice by the
        // same key resolves to the same cached object.
        return new WorkoutDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public WorkoutDaoSession newSession(IdentityScopeType type) {
        return new WorkoutDaoSession(db, type, daoConfigMap);
    }

}
