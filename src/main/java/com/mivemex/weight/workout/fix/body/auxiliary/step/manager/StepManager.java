/*
 * Singleton over step data. Per-day records live in the greenDAO StepBean table, the live step
 * count lives in a preference, and distance and calories are derived from the count.
 * queryCurrentDayStepBean finds the row whose date equals today's local midnight. getStepBean
 * fills one cached bean from the preference count and adds derived values. isOpenService decides
 * whether step features are active, from the user's own choice or from server config.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.step.manager;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.greendao.StepBeanDao;
import com.mivemex.weight.workout.fix.body.app.manager.config.ServerConfigManager;
import com.mivemex.weight.workout.fix.body.auxiliary.step.bean.StepBean;
import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 计步管理类
 */

public class StepManager {

    private static volatile StepManager instance;

    /**
     * Single bean reused by getStepBean; every call overwrites its count, distance and calorie.
     */
    private StepBean stepBean;
    /**
     * Last count passed to insertStepBean.
     */
    private int stepCount;

    public static StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }
            }
        }
        return instance;
    }

    private StepManager() {
    }

    /**
     * 保存Step数据
     */
    public void insertStepBean(StepBean stepBean) {
        // A bean with an existing id replaces that row; a null id lets the autoincrement key
        // insert a new row.
        AppApplication.getInstance().getDaoSession().getStepBeanDao().insertOrReplace(stepBean);
        stepCount = stepBean.getCount();
    }

    /**
     * 根据日期 查询此时间点的记录
     *
     * @param date
     */
    public StepBean queryStepBeanByDate(long date) {
        List<StepBean> list = AppApplication.getInstance().getDaoSession().getStepBeanDao()
                .queryBuilder()
                .where(StepBeanDao.Properties.date.eq(date))
                .list();
        // Several rows with the same date return the first one in the list; no match returns null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询当前日期的记录
     * sdf.format("yyyy/MM/dd") + 00:00:00的时间格式
     *
     * @return
     */
    public StepBean queryCurrentDayStepBean() {
        // Formatting and parsing with a date-only pattern drops the time of day, so 14:35 today
        // becomes 00:00:00 today in the default time zone. Rows must be stored with this same
        // midnight value to be found.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String format = sdf.format(System.currentTimeMillis());
        StepBean stepBean = null;
        try {
            Date parse = sdf.parse(format);
            stepBean = queryStepBeanByDate(parse.getTime());
        } catch (Exception e) {
            // If parsing fails, the method returns null, as when no row exists.
            e.printStackTrace();
        }
        return stepBean;
    }

    //*************************************************************************

    /**
     * 获取步数
     *
     * @return
     */
    public int getSteps() {
        // Returns 0 when the key was never written.
        return PreferenceHelper.getInt("key_current_step_count", 0);
    }

    /**
     * 获取步数
     *
     * @return
     */
    public StepBean getStepBean() {
        if (stepBean == null) {
            stepBean = new StepBean();
        }
        // The count is refreshed from the preference on every call. Callers receive the same
        // shared object each time.
        stepBean.setCount(getSteps());
        stepBean = calculateStep(stepBean);
        return stepBean;
    }

    /**
     * 根据步数计算卡路里消耗 和路程
     */
    public StepBean calculateStep(StepBean stepBean) {
        StepBean bean = stepBean;
        // A null bean is returned unchanged as null.
        if (bean != null) {
            int count = bean.getCount();
            // 一步：50CM
            float distance = 0.5f * count;
            // 一步消耗：0.019卡路里
            float calorie = 0.019f * count;
            bean.setDistance(distance);
            bean.setCalorie(calorie);
        }
        return bean;
    }


    /**
     * 判断是否打开了计步功能
     */
    public boolean isOpenService(Context context) {
        boolean result = false;
        // Once the user has made an explicit choice, key_is_open_step decides the result,
        // defaulting to true. Otherwise the feature is on only if the server flag is set and the
        // first-install version code is at least the server's threshold.
        if (PreferenceHelper.getBoolean("key_is_user_open_step", false)) {
            result = PreferenceHelper.getBoolean("key_is_open_step", true);
        } else {
            if (ServerConfigManager.getInstance().showToolsForeground.get() && AppPackageUtils.getFirstInstallVersionCode(context) >= ServerConfigManager.getInstance().showToolsForegroundVersion.get()) {
                result = true;
            }
        }
        return result;
    }
}
