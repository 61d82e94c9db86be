package com.mivemex.weight.workout.fix.body.record.report.bean;

/**
 * One finished exercise: the day it belongs to (epoch ms at the day's start), the project name,
 * calories, start time (epoch ms) and minutes. Records order by start time.
 */
public class RecordBean implements Comparable<RecordBean> {

    private Long id;
    private long day;
    private String projectName;
    private int calorie;
    private long startTime;
    private int everyExerciseTime;

    public RecordBean(Long id, long day, String projectName, int calorie, long startTime, int everyExerciseTime) {
        this.id = id;
        this.day = day;
        this.projectName = projectName;
        this.calorie = calorie;
        this.startTime = startTime;
        this.everyExerciseTime = everyExerciseTime;
    }

    public RecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getEveryExerciseTime() {
        return everyExerciseTime;
    }

    public void setEveryExerciseTime(int everyExerciseTime) {
        this.everyExerciseTime = everyExerciseTime;
    }

    @Override
    public int compareTo(RecordBean other) {
        return startTime < other.startTime ? -1 : (startTime == other.startTime ? 0 : 1);
    }
}
