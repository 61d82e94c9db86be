package com.mivemex.weight.workout.fix.body.app.database.model;

/**
 * One food row of the FOOD_SQLMODEL table: its name, calories and grade.
 */
public class WorkoutRecord {

    private long id;
    private String name;
    private int calorie;
    private String grade;

    public WorkoutRecord(long id, String name, int calorie, String grade) {
        this.id = id;
        this.name = name;
        this.calorie = calorie;
        this.grade = grade;
    }

    public WorkoutRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
