/*
 * Holds one list entry that pairs an int type tag with an Action; both are plain mutable fields
 * with no checks, so either may be unset.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

import com.mivemex.weight.workout.fix.body.main.home.model.Action;

public class ActionItem {

    private int type;
    private Action projectBean;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Action getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(Action projectBean) {
        this.projectBean = projectBean;
    }


}
