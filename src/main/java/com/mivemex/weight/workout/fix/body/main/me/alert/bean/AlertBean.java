/*
 * Holds one workout reminder: its key, a "true"/"false" string flag for each weekday, a type
 * string, an hour and minute of day, and a selection string. The alarm service fills a fresh
 * instance field by field from intent extras. The record manager hands instances to the greenDAO
 * session's AlertBean DAO for insert, update and listing.
 */
package com.mivemex.weight.workout.fix.body.main.me.alert.bean;

public class AlertBean {

    private Long alertId;

    /**
     * Each weekday flag is kept as text; the alarm service accepts only the exact strings "true"
     * or "false" and treats anything else, null included, as a parse failure.
     */
    private String alertMonday;

    private String alertTuesday;

    private String alertWednesday;

    private String alertThursday;

    private String alertFriday;

    private String alertSaturday;

    private String alertSunday;

    private String alertType;

    /**
     * Boxed, so hour and minute stay null on an instance built with the empty constructor until a
     * setter runs.
     */
    private Integer alertTimeHour;

    private Integer alertTimeMinute;

    private String selected;

    /**
     * Arguments run id, Monday through Sunday, type, hour, minute, selected; swapping two day
     * strings still compiles because they share a type.
     */
    public AlertBean(Long id, String alert_MO, String alert_TU, String alert_WE, String alert_TH, String alert_FR,
                     String alert_SA, String alert_SU, String alert_TYPE, Integer alert_TIME_HOUR, Integer alert_TIME_MINUTE, String selected) {
        this.alertId = id;
        this.alertMonday = alert_MO;
        this.alertTuesday = alert_TU;
        this.alertWednesday = alert_WE;
        this.alertThursday = alert_TH;
        this.alertFriday = alert_FR;
        this.alertSaturday = alert_SA;
        this.alertSunday = alert_SU;
        this.alertType = alert_TYPE;
        this.alertTimeHour = alert_TIME_HOUR;
        this.alertTimeMinute = alert_TIME_MINUTE;
        this.selected = selected;
    }

    public AlertBean() {
    }

    /**
     * Accessor names such as getId, getAlert_MO and getIsSelect do not match the field names, so
     * callers and any mapping code must use these method names.
     */
    public Long getId() {
        return alertId;
    }

    public void setId(Long id) {
        this.alertId = id;
    }

    public String getAlert_MO() {
        return alertMonday;
    }

    public void setAlert_MO(String alert_MO) {
        this.alertMonday = alert_MO;
    }

    public String getAlert_TU() {
        return alertTuesday;
    }

    public void setAlert_TU(String alert_TU) {
        this.alertTuesday = alert_TU;
    }

    public String getAlert_WE() {
        return alertWednesday;
    }

    public void setAlert_WE(String alert_WE) {
        this.alertWednesday = alert_WE;
    }

    public String getAlert_TH() {
        return alertThursday;
    }

    public void setAlert_TH(String alert_TH) {
        this.alertThursday = alert_TH;
    }

    public String getAlert_FR() {
        return alertFriday;
    }

    public void setAlert_FR(String alert_FR) {
        this.alertFriday = alert_FR;
    }

    public String getAlert_SA() {
        return alertSaturday;
    }

    public void setAlert_SA(String alert_SA) {
        this.alertSaturday = alert_SA;
    }

    public String getAlert_SU() {
        return alertSunday;
    }

    public void setAlert_SU(String alert_SU) {
        this.alertSunday = alert_SU;
    }

    public String getAlert_TYPE() {
        return alertType;
    }

    public void setAlert_TYPE(String alert_TYPE) {
        this.alertType = alert_TYPE;
    }

    public Integer getAlert_TIME_HOUR() {
        return alertTimeHour;
    }

    public void setAlert_TIME_HOUR(Integer alert_TIME_HOUR) {
        this.alertTimeHour = alert_TIME_HOUR;
    }

    public Integer getAlert_TIME_MINUTE() {
        return alertTimeMinute;
    }

    public void setAlert_TIME_MINUTE(Integer alert_TIME_MINUTE) {
        this.alertTimeMinute = alert_TIME_MINUTE;
    }

    public String getIsSelect() {
        return selected;
    }

    public void setIsSelect(String selected) {
        this.selected = selected;
    }
}
