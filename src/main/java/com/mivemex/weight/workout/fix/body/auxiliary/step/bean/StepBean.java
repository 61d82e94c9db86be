package com.mivemex.weight.workout.fix.body.auxiliary.step.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class StepBean {

    @Id(autoincrement = true)
    private Long id;

    //步数
    private int count;
    //记录的日期
    private long date;
    //消耗的卡路里
    private float calorie;
    //距离
    private float distance;

    @Generated(hash = 61379592)
    public StepBean(Long id, int count, long date, float calorie, float distance) {
        this.id = id;
        this.count = count;
        this.date = date;
        this.calorie = calorie;
        this.distance = distance;
    }

    @Generated(hash = 926199166)
    public StepBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getCalorie() {
        return this.calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
