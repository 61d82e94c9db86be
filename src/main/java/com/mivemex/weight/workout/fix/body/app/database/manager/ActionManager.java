/*
 * Gives lazily created singleton access to Action rows through the application's greenDAO session,
 * with lookups keyed by actionIndex. queryActionByIndexs builds a list from repeated single-index
 * lookups.
 */
package com.mivemex.weight.workout.fix.body.app.database.manager;

import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.database.greendao.ActionDao;
import com.mivemex.weight.workout.fix.body.main.home.model.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionManager {
    private static volatile ActionManager instance;

    /**
     * Double-checked locking on the volatile field creates one instance even when several threads
     * make the first call at once.
     */
    public static ActionManager getInstance() {
        if (instance == null) {
            synchronized (ActionManager.class) {
                if (instance == null) {
                    instance = new ActionManager();
                }
            }
        }
        return instance;
    }

    public void insertTrains(List<Action> bean) {
        AppApplication.getInstance()
                .getDaoSession()
                .getActionDao().insertOrReplaceInTx(bean);
    }

    /**
     * Returns the first row whose actionIndex matches, or null when none does.
     */
    public Action queryOneAction(int actionIndex) {
        List<Action> list = AppApplication.getInstance()
                .getDaoSession()
                .getActionDao().queryBuilder().where(ActionDao.Properties.actionIndex.eq(actionIndex)).build().list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Keeps the order of ids, skips indexes with no row and repeats duplicates. For {5, 99, 5}
     * with no row 99, the result holds two entries built from action 5. Each entry is a new Action
     * filled through setAction, and an empty array gives an empty list.
     */
    public List<Action> queryActionByIndexs(int[] ids) {
        List<Action> result = new ArrayList<>();
        for (int id : ids) {
            Action action = queryOneAction(id);
            if (action != null) {
                Action newAction = new Action();
                newAction.setAction(action);
                result.add(newAction);
            }
        }
        return result;
    }
}
