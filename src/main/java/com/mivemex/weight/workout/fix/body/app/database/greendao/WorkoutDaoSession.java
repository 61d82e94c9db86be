/*
 * Holds one DAO per entity table for a single unit of work over a shared database. The constructor
 * takes the master's config map and clones each of the eight configs. It gives each clone the
 * requested identity scope and builds that table's DAO on it. It then maps each entity class to
 * its DAO, so generic session calls on an entity find the right table. Because the configs are
 * cloned, sessions made from one master keep separate identity caches while using the same
 * database connection and schema. The getters return the DAOs built here and never create new
 * ones.
 */
package com.mivemex.weight.workout.fix.body.app.database.greendao;

import com.mivemex.weight.workout.fix.body.app.database.model.WorkoutRecord;
import com.mivemex.weight.workout.fix.body.auxiliary.heartbeat.user.HeartRateUser;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.me.alert.bean.AlertBean;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.record.report.bean.RecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkoutDaoSession extends AbstractDaoSession {

    /**
     * These are this session's own copies of the master's configs and carry this session's
     * identity scope.
     */
    private final DaoConfig recordBeanDaoConfig;
    private final DaoConfig foodSQLModelDaoConfig;
    private final DaoConfig personBeanDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig actionDaoConfig;
    private final DaoConfig alertBeanDaoConfig;
    private final DaoConfig stepBeanDaoConfig;
    private final DaoConfig heartRateUserDaoConfig;

    /**
     * Each DAO is built once per session and shared by every caller of its getter.
     */
    private final RecordBeanDao recordBeanDao;
    private final FoodSQLModelDao foodSQLModelDao;
    private final PersonBeanDao personBeanDao;
    private final CourseDao courseDao;
    private final ActionDao actionDao;
    private final AlertBeanDao alertBeanDao;
    private final StepBeanDao stepBeanDao;
    private final HeartRateUserDao heartRateUserDao;

    public WorkoutDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Clones before initIdentityScope so the master's shared config never gets this session's
        // cache. If the DAO class was not registered in WorkoutDaoMaster, get returns null and the
        // clone call throws.
        recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);

        foodSQLModelDaoConfig = daoConfigMap.get(FoodSQLModelDao.class).clone();
        foodSQLModelDaoConfig.initIdentityScope(type);

        personBeanDaoConfig = daoConfigMap.get(PersonBeanDao.class).clone();
        personBeanDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        actionDaoConfig = daoConfigMap.get(ActionDao.class).clone();
        actionDaoConfig.initIdentityScope(type);

        alertBeanDaoConfig = daoConfigMap.get(AlertBeanDao.class).clone();
        alertBeanDaoConfig.initIdentityScope(type);

        stepBeanDaoConfig = daoConfigMap.get(StepBeanDao.class).clone();
        stepBeanDaoConfig.initIdentityScope(type);

        heartRateUserDaoConfig = daoConfigMap.get(HeartRateUserDao.class).clone();
        heartRateUserDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, since each DAO is
        // constructed from its config.
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        foodSQLModelDao = new FoodSQLModelDao(foodSQLModelDaoConfig, this);
        personBeanDao = new PersonBeanDao(personBeanDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        actionDao = new ActionDao(actionDaoConfig, this);
        alertBeanDao = new AlertBeanDao(alertBeanDaoConfig, this);
        stepBeanDao = new StepBeanDao(stepBeanDaoConfig, this);
        heartRateUserDao = new HeartRateUserDao(heartRateUserDaoConfig, this);

        // Maps entity class to DAO for the session's generic entity calls. WorkoutRecord rows go
        // through FoodSQLModelDao and WeightRecord rows through PersonBeanDao, so a generic call
        // on those classes reaches those tables.
        registerDao(RecordBean.class, recordBeanDao);
        registerDao(WorkoutRecord.class, foodSQLModelDao);
        registerDao(WeightRecord.class, personBeanDao);
        registerDao(Course.class, courseDao);
        registerDao(Action.class, actionDao);
        registerDao(AlertBean.class, alertBeanDao);
        registerDao(StepBean.class, stepBeanDao);
        registerDao(HeartRateUser.class, heartRateUserDao);
    }
    
    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }

    public FoodSQLModelDao getFoodSQLModelDao() {
        return foodSQLModelDao;
    }

    public PersonBeanDao getPersonBeanDao() {
        return personBeanDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public ActionDao getActionDao() {
        return actionDao;
    }

    public AlertBeanDao getAlertBeanDao() {
        return alertBeanDao;
    }

    public StepBeanDao getStepBeanDao() {
        return stepBeanDao;
    }

    public HeartRateUserDao getHeartRateUserDao() {
        return heartRateUserDao;
    }

}
