/*
 * Loads a course asset named "<name>.txt" as a JSON array. The same array is read in two shapes:
 * getCourseEntity treats each element as a stage with days and parts, while getAllCourse and
 * getAllCourseByIndex treat each element as a course summary. The constructor reads and parses the
 * file once. Any failure there is swallowed and leaves courseArray null, which getCourseEntity
 * reports as null. Parsing errors inside getCourseEntity or getAllCourseByIndex also give null
 * instead of throwing.
 */
package com.mivemex.weight.workout.fix.body.app.manager.course;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.main.home.model.Course;
import com.mivemex.weight.workout.fix.body.main.home.model.Day;
import com.mivemex.weight.workout.fix.body.main.home.model.LWStage;
import com.mivemex.weight.workout.fix.body.main.home.model.Part;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseLoader {

    private JSONArray courseArray;
    private String assetName;

    public CourseLoader(Context context, String assetName) {

        // On a read or parse failure the loader stays usable, but courseArray and assetName remain
        // null.
        try {
            String jsonString = readAssetFile(context, assetName);
            jsonString.replace("\\n", "");
            courseArray = new JSONArray(jsonString);
            this.assetName = assetName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends ".txt" to the name. It copies the stream in 4096-byte chunks until read returns -1,
     * and an IOException returns whatever was read so far, possibly an empty string. The bytes are
     * decoded with the platform default charset.
     */
    private String readAssetFile(Context context, String filename) {
        BufferedInputStream in = null;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            in = new BufferedInputStream(context.getAssets().open(filename + ".txt"));
            byte[] temp = new byte[4096];
            int count;

            while ((count = in.read(temp)) > 0) {
                bout.write(temp, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the asset stream is closed on both the success and the failure
            // path.
            closeQuietly(in);
        }

        return bout.toString();
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the passed course with stages and returns that same object. A missing key or a bad
     * number anywhere makes the whole result null.
     */
    public Course getCourseEntity(Course course) {
        if (courseArray == null) {
            return null;
        }
        ArrayList<LWStage> stages = new ArrayList<>();
        try {
            for (int i = 0; i < courseArray.length(); i++) {
                JSONObject stageObj = courseArray.getJSONObject(i);
                LWStage stage = new LWStage();
                stage.setStageName(stageObj.getString("stageName"));
                stage.setTotalDay(stageObj.getInt("totalDay"));
                // The stage offset assumes every earlier stage has this stage's totalDay. For the
                // first stage (i=0) of 7 days with finishDay 3, 3 is not over 7, so it gets max(0,
                // 3 - 0) = 3.
                int finishDay = course.getFinishDay();
                int finishDays = 0;
                // Here i is 0-based, so the second stage (i=1) of 7 days gets 7 when finishDay is
                // over 14 and finishDay - 7 otherwise, but never less than 0.
                if (finishDay > stage.getTotalDay() * (i + 1)) {
                    finishDays = stage.getTotalDay();
                } else {
                    finishDays = Math.max(0, finishDay - stage.getTotalDay() * i);
                }

                stage.setFinishDay(finishDays);
                JSONArray dayArray = stageObj.getJSONArray("days");
                ArrayList<Day> dayList = new ArrayList<>();
                for (int j = 0; j < dayArray.length(); j++) {
                    JSONObject dayObj = dayArray.getJSONObject(j);
                    Day day = new Day();
                    day.setDayName(dayObj.getString("name"));
                    day.setStage(dayObj.getString("stage"));
                    day.setCalories(dayObj.getInt("calories"));
                    day.setTime(dayObj.getInt("time"));
                    JSONArray partArray = dayObj.getJSONArray("list");
                    ArrayList<Part> partList = new ArrayList<>();
                    for (int k = 0; k < partArray.length(); k++) {
                        Part part = new Part();
                        JSONObject item = partArray.getJSONObject(k);
                        part.setPartName(item.getString("subtitle"));
                        String arr = item.getString("classes");
                        String[] action = arr.split(",");
                        // Both arrays are parallel and sized to the entry count. "12-30,5" gives
                        // indexes [12, 5] and times [30, 0], and a non-numeric entry throws and
                        // nulls the course.
                        int[] actionIndex = new int[action.length];
                        int[] actionTime = new int[action.length];
                        // Entries are "index" or "index-times"
                        for(int m = 0 ; m< actionIndex.length; m++){
                            String temp = action[m];
                            if(temp.contains("-")){
                                actionIndex[m] = Integer.parseInt(temp.split("-")[0]);
                                actionTime[m] = Integer.parseInt(temp.split("-")[1]);
                            }else{
                                actionIndex[m] = Integer.parseInt(action[m]);
                                actionTime[m] = 0;
                            }
                        }
                        part.setActionIndex(actionIndex);
                        part.setActionTimes(actionTime);
                        partList.add(part);
                    }
                    day.setPart(partList);
                    dayList.add(day);
                    stage.setDays(dayList);
                }
                stages.add(stage);

            }
            course.setStages(stages);
        } catch (Exception e) {
            e.printStackTrace();
            course = null;
        }
        return course;
    }

    public List<Course> getAllCourse() {
        List<Course> resultList = new ArrayList<>();
        // Each course's id is its position in the array. An entry with a missing key is skipped,
        // so ids can have gaps but still match positions.
        for (int i = 0; i < courseArray.length(); i++) {
            try {
                JSONObject item = courseArray.getJSONObject(i);
                Course course = new Course();
                course.setId(i);
                course.setCourseName(item.getString("courseName"));
                course.setEffectType(item.getInt("effectType"));
                course.setLevelType(item.getInt("levelType"));
                course.setDifficult(item.getInt("difficultyLevel"));
                course.setCourseID(item.getInt("course-id"));
                course.setTotalDay(item.getInt("days"));
                resultList.add(course);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultList;
    }
    
    /**
     * Returns null when the index is out of range or the entry lacks any of the read keys.
     */
    public Course getAllCourseByIndex(int index) {
        Course course = null;
        try {
            JSONObject item = courseArray.getJSONObject(index);
            course = new Course();
            course.setId(index);
            course.setCourseName(item.getString("courseName"));
            course.setEffectType(item.getInt("effectType"));
            course.setLevelType(item.getInt("levelType"));
            course.setDifficult(item.getInt("difficultyLevel"));
            course.setCourseID(item.getInt("course-id"));
            course.setTotalDay(item.getInt("days"));
        } catch (Exception e) {
            e.printStackTrace();
            course = null;
        }
        return course;
    }
}
