/*
 * Carries one day of a diet plan as strings: a day id, four meal texts, a calorie value and an
 * article id. SevenDayDietFragment creates one per JSON object and copies the keys day,
 * article-id, breakfast, lunch, snack, dinner and calorie in through the setters. The calorie
 * value stays a string, so any numeric use needs parsing by the reader.
 */
package com.mivemex.weight.workout.fix.body.workout.bean;

public class DietDay {
    private String dayId;
    private String breakfast;
    private String lunch;
    private String snack;
    private String dinner;
    private String calorie;
    private String articleId;


    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public void setSnack(String snack) {
        this.snack = snack;
    }

    public String getDinner() {
        return dinner;
    }

    public void setDinner(String dinner) {
        this.dinner = dinner;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

}
