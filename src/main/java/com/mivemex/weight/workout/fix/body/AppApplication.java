/*
 * Sets up the whole app process when it starts: analytics, the Facebook SDK, screen density, a
 * database session kept in static fields, and a local service. It fills the database with courses,
 * actions and food on background tasks, guarded by preference flags so the work is not redone once
 * it succeeds. Only the main process sets up the test manager, the external controller and the
 * swipe helper. A cache of beginner courses is then warmed in the background. Static fields hold
 * ad objects and flags that any class can reach without an instance.
 */
package com.mivemex.weight.workout.fix.body;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.common.sdk.analytics.Analytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.mivemex.weight.workout.fix.body.app.ad.AdData;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoMaster;
import com.mivemex.weight.workout.fix.body.app.database.greendao.WorkoutDaoSession;
import com.mivemex.weight.workout.fix.body.app.database.manager.ActionSeeder;
import com.mivemex.weight.workout.fix.body.app.database.manager.DbHelperProvider;
import com.mivemex.weight.workout.fix.body.app.database.manager.FoodManager;
import com.mivemex.weight.workout.fix.body.app.database.manager.FoodSeeder;
import com.mivemex.weight.workout.fix.body.app.database.manager.CourseManager;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseCache;
import com.mivemex.weight.workout.fix.body.app.manager.course.CourseLoader;
import com.mivemex.weight.workout.fix.body.app.manager.external.ExternalMagicController;
import com.mivemex.weight.workout.fix.body.app.service.LocalService;
import com.mivemex.weight.workout.fix.body.auxiliary.swipe.EasySwipeHelper;
import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.mopub.test.manager.TestManager;

import java.util.List;

public class AppApplication extends MultiDexApplication {
    /**
     * Assigned once in initDatabase; getDaoSession returns null until onCreate has reached that
     * step.
     */
    private static WorkoutDaoSession daoSession;
    /**
     * Set at the start of onCreate, so getInstance returns null before the application is created.
     */
    private static AppApplication instance;
    private static WorkoutDaoMaster daoMaster;
    /**
     * The writable database opened through this helper is kept in database and wrapped by
     * daoMaster, which creates daoSession.
     */
    private static WorkoutDaoMaster.DropAllOpenHelper openHelper;
    private static SQLiteDatabase database;

    public Object getSwipeAdObj() {
        return swipeAdObj;
    }

    public void setSwipeAdObj(Object swipeAdObj) {
        this.swipeAdObj = swipeAdObj;
    }

    /**
     * 是否返回到前台
     */
    private boolean moveToFront;

    /**
     * Per-instance ad slot, unlike the static ad fields below; it is read and written only through
     * its accessors.
     */
    private Object newUserAd;
    /*划屏ad*/
    private Object swipeAdObj;


    /*开屏ad*/
    public static Object splashAd;
    /*插屏ad*/
    public static Object interstitialAd;
    /*banner广告*/
    public static Object bannerAd;
    /**
     * 是否有广告
     */
    public static boolean adLoaded = false;
    public static Object rewardAd;
    /**
     * Static, so any screen can read or replace the shared ad state without holding the
     * application.
     */
    public static AdData adManager;
    /*是否显示广告 true为显示*/
    public static boolean fullscreenAdEnabled = true;


    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other step so that getInstance works in the calls below, including
        // initSwipe.
        instance = this;
        AnalyticsHelper.init(this);

        initAnalytics();
        initFacebookSdk();
        DensityUtil.resetDensity(getApplicationContext());
        // Runs before loadInitialData and loadCourseCache, so the static session exists before
        // their tasks start.
        initDatabase();
        startService();
        loadInitialData();
        ServerConfigManager.getInstance();
        // Only the main process runs this block; loadCourseCache below runs in every process.
        if (AppPackageUtils.isMainProcess(getApplicationContext())) {
            initTestManager(getApplicationContext());

            ExternalMagicController.getInstance();
            initSwipe();


        }
        loadCourseCache();
    }





    private void initSwipe(){

        EasySwipeHelper.initEasySwipe(getInstance());
    }
    private void initTestManager(Context context) {
        TestManager.getInstance(context)
                .init();

        // Runs after Analytics.init in initAnalytics, so the channel and sub-channel values come
        // from an initialized Analytics.
        TestManager
                .getInstance(context)
                .updateData(
                        81,
                        Analytics.getCh(),
                        Analytics.getSubCh(),
                        "http://info.service.example",
                        "http://parameter.service.example");

    }

    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void initAnalytics() {
        Analytics.init(this);
    }

    private void initDatabase() {
        openHelper = DbHelperProvider.getOpenHelperWarp(this);

        // Opening the writable database happens synchronously on the calling thread, here the main
        // thread during startup.
        database = openHelper.getWritableDatabase();
        // 获得数据库管理类
        daoMaster = new WorkoutDaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    protected void startService() {
        PreferenceHelper.setBoolean("abs_shortcut_toggle", true);
        // From Android O on, a service started while the app may be in the background must be
        // started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LocalService.class));
        } else {
            startService(new Intent(this, LocalService.class));
        }
    }

    private void loadInitialData() {
        // 后台加载课程和动作
        if (PreferenceHelper.getBoolean("key_is_load_all_course_and_action", true)) {
            loadAllCourses();
        } else {
            if (PreferenceHelper.getBoolean("key_is_add_lose_8kg_course", true)) {
                CourseLoader courseLoader = new CourseLoader(this, "All_Courses");
                // The course at index 5 is inserted on the main thread; its flag is cleared only
                // if the insert returns true, so a failed insert is retried on the next launch.
                if (courseLoader.getAllCourseByIndex(5) != null) {
                    if (CourseManager.getInstance().insertCourse(courseLoader.getAllCourseByIndex(5))) {
                        PreferenceHelper.setBoolean("key_is_add_lose_8kg_course", false);
                    }
                }
            }
        }

        // loadFoodData clears both flags together, so the else branch only loads food when
        // load_food is false but other_food is still true.
        if (PreferenceHelper.getBoolean("key_is_load_food", true)) {
            loadFoodData();
        } else {
            if (PreferenceHelper.getBoolean("key_is_load_other_food", true)) {
                loadFoodData();
            }
        }
    }

    private void loadAllCourses() {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                // Actions are inserted before courses, one after the other in the same background
                // task.
                ActionSeeder.insertActionData();
                insertAllCourses();
            }
        });
    }

    private void insertAllCourses() {
        CourseLoader courseLoader = new CourseLoader(AppApplication.this, "All_Courses");
        // The flags are cleared only when the insert returns true; otherwise all actions and
        // courses are seeded again on the next launch.
        if (CourseManager.getInstance().insertCourses(courseLoader.getAllCourse())) {
            PreferenceHelper.setBoolean("key_is_load_all_course_and_action", false);
            PreferenceHelper.setBoolean("key_is_add_lose_8kg_course", false);
        }
    }

    private void loadFoodData() {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                // Existing food rows are deleted before reinserting, so a repeated run does not
                // add duplicates. The flags are set only after the insert finishes.
                FoodManager.getInstance().deleteAllData();
                FoodSeeder.insertMoreFoodData();
                PreferenceHelper.setBoolean("key_is_load_food", false);
                PreferenceHelper.setBoolean("key_is_load_other_food", false);
            }
        });
    }

    public WorkoutDaoSession getDaoSession() {
        return daoSession;
    }

    public void loadCourseCache() {
        TaskExecutor.run(new Runnable() {
            @Override
            public void run() {
                System.currentTimeMillis();
                // If the list is null or has fewer than three courses, the task returns and the
                // cache keeps its previous contents.
                List<Course> allBeginnerCourses = CourseManager.getInstance().queryOneCourseByEffect(1);
                if (allBeginnerCourses == null || allBeginnerCourses.size() < 3)
                    return;
                for (Course course : allBeginnerCourses) {
                    com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager courseDetailLoader =
                            new com.mivemex.weight.workout.fix.body.app.manager.course.CourseManager(AppApplication.this);
                    courseDetailLoader.getCourse(course, course.getCourseID());
                }
                Course course = allBeginnerCourses.get(allBeginnerCourses.size() - 1);
                // A last course with id 66 is moved to the configured position. Example: five
                // courses, position 1: it is removed from index 4 and inserted at index 1, and the
                // others shift right. The position must be between 0 and size minus one, or add
                // throws.
                if (course.getCourseID() == 66) {
                    allBeginnerCourses.remove(allBeginnerCourses.size() - 1);
                    allBeginnerCourses.add(ServerConfigManager.getInstance().courseInsertPosition.get(), course);
                }

                // The cache receives the same list object, after any reordering.
                CourseCache.getInstance().setCacheCourses(allBeginnerCourses);
            }
        });
    }


    public boolean isMoveToFront() {
        return moveToFront;
    }

    public void setMoveToFront(boolean moveToFront) {
        this.moveToFront = moveToFront;
    }

    /**
     * This is a plain getter for the instance field, which stays null until setNewUserAd is
     * called.
     */
    public Object getNewUserAd() {
        return newUserAd;
    }

    public void setNewUserAd(Object newUserAd) {
        this.newUserAd = newUserAd;
    }
}
