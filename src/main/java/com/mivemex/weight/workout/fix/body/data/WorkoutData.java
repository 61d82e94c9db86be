/*
 * Holds the fixed lookup tables that the workout screens read. The action maps give drawables, raw
 * videos, description strings and web links, all keyed by action ids 1 to 65. Plan backgrounds and
 * course names use plan ids, and further tables give calendar labels, tips, charging backgrounds,
 * language names and intensity colours. Every member is static and filled while the class
 * initializes, so the first access to any field also resolves shadowSize through the application's
 * resources. The tables are linked only by shared keys or positions, and nothing here checks that
 * they stay in step, so an action id added to one action map has to be added to all four.
 */
package com.mivemex.weight.workout.fix.body.data;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only static members and no methods: callers index the collections directly. A HashMap lookup for
 * an absent key yields null rather than an error, and the failure shows up only when the caller
 * unboxes that null into an int and gets a NullPointerException.
 */
public class WorkoutData {
    /**
     * Set once when WorkoutData is first loaded, so AppApplication.getInstance() must already hold
     * a live instance by then, and reading any other field here triggers this call too.
     * Resources.getDimension returns the dimen already converted to pixels for the current
     * display, as a float that can carry a fraction.
     */
    public static final float shadowSize = AppApplication.getInstance().getResources().getDimension(R.dimen.dimen_shadow);

    /**
     * Six day counts in ascending order, from 3 to 30. Picking by index gives 3 at index 0 and 30
     * at index 5, while index 6 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] intervalDays = new int[]{3,5,7,10,14,30};

    /**
     * actionCodes, actionGroups and actionLevels each hold 28 ints, so reading all three at one
     * index gives one triple: index 0 yields 34, 26 and 16. Nothing ties their lengths together,
     * so an index stays valid in all three only while each keeps exactly 28 entries, and an
     * insertion in one has to be matched at the same position in the others.
     */
    public static int[] actionCodes = new int[]{34,21,72,38,36,42,38,72,76,65,45,60,52,21,68,76,65,92,86,64,62,91,76,78,84,90,84,21};
    /**
     * Values repeat in runs, for example 50 at indices 8 through 11, so several positions share
     * one value here.
     */
    public static int[] actionGroups = new int[]{26,26,27,38,28,28,21,49,50,50,50,50,52,52,65,65,67,67,67,70,70,89,89,91,91,91,92,92};
    /**
     * Indices 0 to 13 hold small values in non-decreasing runs from 16 up to 28, and the values
     * from index 14 onward are much larger, so the array is not sorted as a whole.
     */
    public static int[] actionLevels = new int[]{16,16,17,17,18,18,18,24,24,26,26,26,28,28,68,76,65,92,86,64,62,91,76,78,84,90,84,21};

    /**
     * Built, like every collection below, as an anonymous subclass whose instance initializer runs
     * the add or put calls, so it is already filled when the class finishes initializing. Index 0
     * is Sunday and index 6 is Saturday, one below the 1-to-7 keys of weekdayNames and
     * weekdayAlertLabels, so weekday key k pairs with get(k - 1); for k = 1 that gives SUN.
     */
    public static ArrayList<String> shortWeekNames = new ArrayList<String>(){{
        this.add("SUN");
        this.add("MON");
        this.add("TUE");
        this.add("WED");
        this.add("THUR");
        this.add("FRI");
        this.add("SAT");
    }};
    /**
     * Maps action ids 1 to 65 to drawable resource ids; the same ids key actionVideos,
     * actionDescriptions and videoUrls. An id outside 1..65 returns null here, and unboxing that
     * null into an int throws NullPointerException.
     */
    public static HashMap<Integer, Integer> actionBackgrounds = new HashMap<Integer, Integer>(){{
        // Ids run from 1 to 65 with no gaps, so a loop over 1..65 finds an entry for each. Most
        // two-sided movements take consecutive ids with the left side first, as 1 and 2 do.
        this.put(1,R.drawable.action_bgimg_ab_crunch_with_leg_lifted_left);//1
        this.put(2,R.drawable.action_bgimg_ab_crunch_with_leg_lifted_right);//2
        this.put(3,R.drawable.action_bgimg_ab_crunch_with_leg_rolled_left);//3
        this.put(4,R.drawable.action_bgimg_ab_crunch_with_leg_rolled_right);//4
        this.put(5,R.drawable.action_bgimg_abdominal_crunch);//5
        this.put(6,R.drawable.action_bgimg_abdominal_stretch);//6
        this.put(7,R.drawable.action_bgimg_back_stretch);//7
        this.put(8,R.drawable.action_bgimg_bend_mountain_climber);//8
        this.put(9,R.drawable.action_bgimg_bird_dog_left);//9
        this.put(10,R.drawable.action_bgimg_bird_dog_right);//10
        this.put(11,R.drawable.action_bgimg_breaststroke);//11
        this.put(12,R.drawable.action_bgimg_buffer_squat_jump);//12
        this.put(13,R.drawable.action_bgimg_bulgarian_split_squat_left);//13
        this.put(14,R.drawable.action_bgimg_bulgarian_split_squat_right);//14
        this.put(15,R.drawable.action_bgimg_burpess);//15
        this.put(16,R.drawable.action_bgimg_calf_stretch_left);//16
        this.put(17,R.drawable.action_bgimg_calf_stretch_right);//17
        this.put(18,R.drawable.action_bgimg_cat_cow_stretch);//18
        this.put(19,R.drawable.action_bgimg_dead_bug);//19
        this.put(20,R.drawable.action_bgimg_front_thigh_stretch_left);//20
        this.put(21,R.drawable.action_bgimg_front_thigh_stretch_right);//21
        this.put(22,R.drawable.action_bgimg_full_body_stretch);//22
        this.put(23,R.drawable.action_bgimg_gancho_jump);//23
        this.put(24,R.drawable.action_bgimg_high_knees);//24
        this.put(25,R.drawable.action_bgimg_static_hip_bridge);//25
        this.put(26,R.drawable.action_bgimg_jump_left_and_right);//26
        this.put(27,R.drawable.action_bgimg_jumping_jacks);//27
        this.put(28,R.drawable.action_bgimg_kneeling_leg_lift_left);//28
        this.put(29,R.drawable.action_bgimg_kneeling_leg_lift_right);//29
        this.put(30,R.drawable.action_bgimg_kneeling_push_up);//30
        this.put(31,R.drawable.action_bgimg_left_leg_joint_stretch);//31
        this.put(32,R.drawable.action_bgimg_lie_up_with_leg_open_and_close);//32
        this.put(33,R.drawable.action_bgimg_lunge);//33
        this.put(34,R.drawable.action_bgimg_lunge_squat);//34
        this.put(35,R.drawable.action_bgimg_mountain_climber);//35
        this.put(36,R.drawable.action_bgimg_plank);//36
        this.put(37,R.drawable.action_bgimg_plank_with_one_leg);//37
        this.put(38,R.drawable.action_bgimg_push_up);//38
        this.put(39,R.drawable.action_bgimg_push_up_with_rotation);//39
        this.put(40,R.drawable.action_bgimg_reverse_crunches);//40
        this.put(41,R.drawable.action_bgimg_right_leg_joint_stretch);//41
        this.put(42,R.drawable.action_bgimg_russian_twist);//42
        this.put(43,R.drawable.action_bgimg_scissors);//43
        this.put(44,R.drawable.action_bgimg_seated_hip_stretch_left);//44
        this.put(45,R.drawable.action_bgimg_seated_hip_stretch_right);//45
        this.put(46,R.drawable.action_bgimg_seated_shoulder_stretch);//46
        this.put(47,R.drawable.action_bgimg_shoulders_stretch_with_rotation);//47
        this.put(48,R.drawable.action_bgimg_side_lie_backward_kick_left);//48
        this.put(49,R.drawable.action_bgimg_side_lie_backward_kick_right);//49
        this.put(50,R.drawable.action_bgimg_side_lie_front_kick_left);//50
        this.put(51,R.drawable.action_bgimg_side_lie_front_kick_right);//51
        this.put(52,R.drawable.action_bgimg_side_lie_knee_lift_left);//52
        this.put(53,R.drawable.action_bgimg_side_lie_knee_lift_right);//53
        this.put(54,R.drawable.action_bgimg_side_lie_leg_lift_left);//54
        this.put(55,R.drawable.action_bgimg_side_lie_leg_lift_right);//55
        // For 56 and 57 the order flips in all four action maps: 56 is the right side and 57 the
        // left. Code that pairs sides must therefore not assume that the lower id of a pair is the
        // left one.
        this.put(56,R.drawable.action_bgimg_side_plank_right);//56
        this.put(57,R.drawable.action_bgimg_side_plank_left);//57
        this.put(58,R.drawable.action_bgimg_ski_jump);//58
        this.put(59,R.drawable.action_bgimg_squat);//59
        this.put(60,R.drawable.action_bgimg_static_hip_bridge);//60
        this.put(61,R.drawable.action_bgimg_step_up);//61
        this.put(62,R.drawable.action_bgimg_triceps_dip);//62
        this.put(63,R.drawable.action_bgimg_v_seat);//63
        this.put(64,R.drawable.action_bgimg_walking_plank);//64
        this.put(65,R.drawable.action_bgimg_wall_sit);//65
    }};
    /**
     * Values are R.raw resource ids, so these clips are packaged with the app rather than fetched.
     * The keys match actionBackgrounds exactly, 1 to 65.
     */
    public static HashMap<Integer, Integer> actionVideos = new HashMap<Integer, Integer>(){{
        // Entry k here matches entry k of actionBackgrounds by movement name, so the still image
        // and the clip for one id come from the same key in the two maps.
        this.put(1,R.raw.action_video_ab_crunch_with_leg_lifted_left);//1
        this.put(2,R.raw.action_video_ab_crunch_with_leg_lifted_right);//2
        this.put(3,R.raw.action_video_ab_crunch_with_leg_rolled_left);//3
        this.put(4,R.raw.action_video_ab_crunch_with_leg_rolled_right);//4
        this.put(5,R.raw.action_video_abdominal_crunch);//5
        this.put(6,R.raw.action_video_abdominal_stretch);//6
        this.put(7,R.raw.action_video_back_stretch);//7
        this.put(8,R.raw.action_video_bend_mountain_climber);//8
        this.put(9,R.raw.action_video_bird_dog_left);//9
        this.put(10,R.raw.action_video_bird_dog_right);//10
        this.put(11,R.raw.action_video_breaststroke);//11
        this.put(12,R.raw.action_video_buffer_squat_jump);//12
        this.put(13,R.raw.action_video_bulgarian_split_squat_left);//13
        this.put(14,R.raw.action_video_bulgarian_split_squat_right);//14
        this.put(15,R.raw.action_video_burpess);//15
        this.put(16,R.raw.action_video_calf_stretch_left);//16
        this.put(17,R.raw.action_video_calf_stretch_right);//17
        this.put(18,R.raw.action_video_cat_cow_stretch);//18
        this.put(19,R.raw.action_video_dead_bug);//19
        this.put(20,R.raw.action_video_front_thigh_stretch_left);//20
        this.put(21,R.raw.action_video_front_thigh_stretch_right);//21
        this.put(22,R.raw.action_video_full_body_stretch);//22
        this.put(23,R.raw.action_video_gancho_jump);//23
        this.put(24,R.raw.action_video_high_knees);//24
        this.put(25,R.raw.action_video_static_hip_bridge);//25
        this.put(26,R.raw.action_video_jump_left_and_right);//26
        this.put(27,R.raw.action_video_jumping_jacks);//27
        this.put(28,R.raw.action_video_kneeling_leg_lift_left);//28
        this.put(29,R.raw.action_video_kneeling_leg_lift_right);//29
        this.put(30,R.raw.action_video_kneeling_push_up);//30
        this.put(31,R.raw.action_video_left_leg_joint_stretch);//31
        this.put(32,R.raw.action_video_lie_up_with_leg_open_and_close);//32
        this.put(33,R.raw.action_video_lunge);//33
        this.put(34,R.raw.action_video_lunge_squat);//34
        this.put(35,R.raw.action_video_mountain_climber);//35
        this.put(36,R.raw.action_video_plank);//36
        this.put(37,R.raw.action_video_plank_with_one_leg);//37
        this.put(38,R.raw.action_video_push_up);//38
        this.put(39,R.raw.action_video_push_up_with_rotation);//39
        this.put(40,R.raw.action_video_reverse_crunches);//40
        this.put(41,R.raw.action_video_right_leg_joint_stretch);//41
        this.put(42,R.raw.action_video_russian_twist);//42
        this.put(43,R.raw.action_video_scissors);//43
        this.put(44,R.raw.action_video_seated_hip_stretch_left);//44
        this.put(45,R.raw.action_video_seated_hip_stretch_right);//45
        this.put(46,R.raw.action_video_seated_shoulder_stretch);//46
        this.put(47,R.raw.action_video_shoulders_stretch_with_rotation);//47
        this.put(48,R.raw.action_video_side_lie_backward_kick_left);//48
        this.put(49,R.raw.action_video_side_lie_backward_kick_right);//49
        this.put(50,R.raw.action_video_side_lie_front_kick_left);//50
        this.put(51,R.raw.action_video_side_lie_front_kick_right);//51
        this.put(52,R.raw.action_video_side_lie_knee_lift_left);//52
        this.put(53,R.raw.action_video_side_lie_knee_lift_right);//53
        this.put(54,R.raw.action_video_side_lie_leg_lift_left);//54
        this.put(55,R.raw.action_video_side_lie_leg_lift_right);//55
        this.put(56,R.raw.action_video_side_plank_right);//56
        this.put(57,R.raw.action_video_side_plank_left);//57
        this.put(58,R.raw.action_video_ski_jump);//58
        this.put(59,R.raw.action_video_squat);//59
        this.put(60,R.raw.action_video_static_hip_bridge);//60
        this.put(61,R.raw.action_video_step_up);//61
        this.put(62,R.raw.action_video_triceps_dip);//62
        this.put(63,R.raw.action_video_v_seat);//63
        this.put(64,R.raw.action_video_walking_plank);//64
        this.put(65,R.raw.action_video_wall_sit);//65
    }};
    /**
     * Values are string resource ids, not text. A caller turns one into text with getString on a
     * Context or Resources, which picks the translation for the current locale. The keys again run
     * 1 to 65.
     */
    public static HashMap<Integer, Integer> actionDescriptions = new HashMap<Integer, Integer>(){{
        this.put(1,R.string.action_desc_ab_crunch_with_leg_lifted_left);//1
        this.put(2,R.string.action_desc_ab_crunch_with_leg_lifted_right);//2
        this.put(3,R.string.action_desc_ab_crunch_with_leg_rolled_left);//3
        this.put(4,R.string.action_desc_ab_crunch_with_leg_rolled_right);//4
        this.put(5,R.string.action_desc_abdominal_crunch);//5
        this.put(6,R.string.action_desc_abdominal_stretch);//6
        this.put(7,R.string.action_desc_back_stretch);//7
        this.put(8,R.string.action_desc_bend_mountain_climber);//8
        this.put(9,R.string.action_desc_bird_dog_left);//9
        this.put(10,R.string.action_desc_bird_dog_right);//10
        this.put(11,R.string.action_desc_breaststroke);//11
        this.put(12,R.string.action_desc_buffer_squat_jump);//12
        this.put(13,R.string.action_desc_bulgarian_split_squat_left);//13
        this.put(14,R.string.action_desc_bulgarian_split_squat_right);//14
        this.put(15,R.string.action_desc_burpess);//15
        this.put(16,R.string.action_desc_calf_stretch_left);//16
        this.put(17,R.string.action_desc_calf_stretch_right);//17
        this.put(18,R.string.action_desc_cat_cow_stretch);//18
        this.put(19,R.string.action_desc_dead_bug);//19
        this.put(20,R.string.action_desc_front_thigh_stretch_left);//20
        this.put(21,R.string.action_desc_front_thigh_stretch_right);//21
        this.put(22,R.string.action_desc_full_body_stretch);//22
        this.put(23,R.string.action_desc_gancho_jump);//23
        this.put(24,R.string.action_desc_high_knees);//24
        this.put(25,R.string.action_desc_static_hip_bridge);//25
        this.put(26,R.string.action_desc_jump_left_and_right);//26
        this.put(27,R.string.action_desc_jumping_jacks);//27
        this.put(28,R.string.action_desc_kneeling_leg_lift_left);//28
        this.put(29,R.string.action_desc_kneeling_leg_lift_right);//29
        this.put(30,R.string.action_desc_kneeling_push_up);//30
        this.put(31,R.string.action_desc_left_leg_joint_stretch);//31
        this.put(32,R.string.action_desc_lie_up_with_leg_open_and_close);//32
        this.put(33,R.string.action_desc_lunge);//33
        this.put(34,R.string.action_desc_lunge_squat);//34
        this.put(35,R.string.action_desc_mountain_climber);//35
        this.put(36,R.string.action_desc_plank);//36
        this.put(37,R.string.action_desc_plank_with_one_leg);//37
        this.put(38,R.string.action_desc_push_up);//38
        this.put(39,R.string.action_desc_push_up_with_rotation);//39
        this.put(40,R.string.action_desc_reverse_crunches);//40
        this.put(41,R.string.action_desc_right_leg_joint_stretch);//41
        this.put(42,R.string.action_desc_russian_twist);//42
        this.put(43,R.string.action_desc_scissors);//43
        this.put(44,R.string.action_desc_seated_hip_stretch_left);//44
        this.put(45,R.string.action_desc_seated_hip_stretch_right);//45
        this.put(46,R.string.action_desc_seated_shoulder_stretch);//46
        this.put(47,R.string.action_desc_shoulders_stretch_with_rotation);//47
        this.put(48,R.string.action_desc_side_lie_backward_kick_left);//48
        this.put(49,R.string.action_desc_side_lie_backward_kick_right);//49
        this.put(50,R.string.action_desc_side_lie_front_kick_left);//50
        this.put(51,R.string.action_desc_side_lie_front_kick_right);//51
        this.put(52,R.string.action_desc_side_lie_knee_lift_left);//52
        this.put(53,R.string.action_desc_side_lie_knee_lift_right);//53
        this.put(54,R.string.action_desc_side_lie_leg_lift_left);//54
        this.put(55,R.string.action_desc_side_lie_leg_lift_right);//55
        this.put(56,R.string.action_desc_side_plank_right);//56
        this.put(57,R.string.action_desc_side_plank_left);//57
        this.put(58,R.string.action_desc_ski_jump);//58
        this.put(59,R.string.action_desc_squat);//59
        this.put(60,R.string.action_desc_static_hip_bridge);//60
        this.put(61,R.string.action_desc_step_up);//61
        this.put(62,R.string.action_desc_triceps_dip);//62
        this.put(63,R.string.action_desc_v_seat);//63
        this.put(64,R.string.action_desc_walking_plank);//64
        this.put(65,R.string.action_desc_wall_sit);//65
    }};

    /**
     * Plan ids live in their own key space: 61..65 here mean plans, not the actions with the same
     * ids in actionBackgrounds. courseNames has a name for each of them.
     */
    public static HashMap<Integer, Integer> planBackgrounds = new HashMap<Integer, Integer>(){{
        // Nine plans sit in two blocks, 61 to 66 and 90 to 92. Any id not listed, such as 67 or 5,
        // returns null.
        this.put(61,R.drawable.full_body_plan_bg);
        this.put(62,R.drawable.abs_plan_bg);
        this.put(63,R.drawable.butt_plan_bg);
        this.put(64,R.drawable.streching_bg);
        this.put(65,R.drawable.daily_exercise_bg);
        this.put(66,R.drawable.seven_days_bg);

        // Ids 90, 91 and 92 draw their names in courseNames from the entries stored under 36, 5
        // and 27, in that order.
        this.put(90,R.drawable.plank_bg);
        this.put(91,R.drawable.abdominal_crunch_bg);
        this.put(92,R.drawable.jumping_jacks_bg);
    }};

    /**
     * Keys start at 0, so a zero-based month index maps straight in: 0 gives JANUARY and 11 gives
     * DECEMBER. Key 12 adds a thirteenth name, so a one-based month 12 passed in unadjusted reads
     * that entry instead of DECEMBER.
     */
    public static HashMap<Integer, String> monthNames = new HashMap<Integer, String>(){{
        this.put(0,"JANUARY");
        this.put(1,"FEBRUARY");
        this.put(2,"MARCH");
        this.put(3,"APRIL");
        this.put(4,"MAY");
        this.put(5,"JUNE");
        this.put(6,"JULY");
        this.put(7,"AUGUST");
        this.put(8,"SEPTEMBER");
        this.put(9,"OCTOBER");
        this.put(10,"NOVEMBER");
        this.put(11,"DECEMBER");
        this.put(12,"UNDECIMBER");
    }};

    /**
     * Keys run 1 to 7, with 1 for SUNDAY and 7 for SATURDAY. Key 0 returns null, so a zero-based
     * day index must be raised by one before lookup.
     */
    public static HashMap<Integer, String> weekdayNames = new HashMap<Integer, String>(){{
        this.put(1,"SUNDAY");
        this.put(2,"MONDAY");
        this.put(3,"TUESDAY");
        this.put(4,"WEDNESDAY");
        this.put(5,"THURSDAY");
        this.put(6,"FRIDAY");
        this.put(7,"SATURDAY");
    }};

    /**
     * Uses the same 1-to-7 keys as weekdayNames, but the values are string resource ids, so the
     * resolved text follows the device locale, while weekdayNames always holds the English
     * literals.
     */
    public static HashMap<Integer, Integer> weekdayAlertLabels = new HashMap<Integer, Integer>(){{
        this.put(1,R.string.alert_su);
        this.put(2,R.string.alert_mo);
        this.put(3,R.string.alert_tu);
        this.put(4,R.string.alert_we);
        this.put(5,R.string.alert_th);
        this.put(6,R.string.alert_fr);
        this.put(7,R.string.alert_sa);        }};

    /**
     * Fifty entries under keys 0 to 49 with no gaps. Any number reduced modulo 50 lands on an
     * entry, for example 123 % 50 = 23, while key 50 itself returns null.
     */
    public static HashMap<Integer, Integer> callTips = new HashMap<Integer, Integer>(){{
        this.put(0,R.string.call_tip_0);
        this.put(1,R.string.call_tip_1);
        this.put(2,R.string.call_tip_2);
        this.put(3,R.string.call_tip_3);
        this.put(4,R.string.call_tip_4);
        this.put(5,R.string.call_tip_5);
        this.put(6,R.string.call_tip_6);
        this.put(7,R.string.call_tip_7);
        this.put(8,R.string.call_tip_8);
        this.put(9,R.string.call_tip_9);
        this.put(10,R.string.call_tip_10);
        this.put(11,R.string.call_tip_11);
        this.put(12,R.string.call_tip_12);
        this.put(13,R.string.call_tip_13);
        this.put(14,R.string.call_tip_14);
        this.put(15,R.string.call_tip_15);
        this.put(16,R.string.call_tip_16);
        this.put(17,R.string.call_tip_17);
        this.put(18,R.string.call_tip_18);
        this.put(19,R.string.call_tip_19);
        this.put(20,R.string.call_tip_20);
        this.put(21,R.string.call_tip_21);
        this.put(22,R.string.call_tip_22);
        this.put(23,R.string.call_tip_23);
        this.put(24,R.string.call_tip_24);
        this.put(25,R.string.call_tip_25);
        this.put(26,R.string.call_tip_26);
        this.put(27,R.string.call_tip_27);
        this.put(28,R.string.call_tip_28);
        this.put(29,R.string.call_tip_29);
        this.put(30,R.string.call_tip_30);
        this.put(31,R.string.call_tip_31);
        this.put(32,R.string.call_tip_32);
        this.put(33,R.string.call_tip_33);
        this.put(34,R.string.call_tip_34);
        this.put(35,R.string.call_tip_35);
        this.put(36,R.string.call_tip_36);
        this.put(37,R.string.call_tip_37);
        this.put(38,R.string.call_tip_38);
        this.put(39,R.string.call_tip_39);
        this.put(40,R.string.call_tip_40);
        this.put(41,R.string.call_tip_41);
        this.put(42,R.string.call_tip_42);
        this.put(43,R.string.call_tip_43);
        this.put(44,R.string.call_tip_44);
        this.put(45,R.string.call_tip_45);
        this.put(46,R.string.call_tip_46);
        this.put(47,R.string.call_tip_47);
        this.put(48,R.string.call_tip_48);
        this.put(49,R.string.call_tip_49);
    }};

    /**
     * Four drawables under keys 0 to 3, while the resource names count from 1, so key k holds
     * background_charging(k + 1). Key 4 returns null.
     */
    public static HashMap<Integer, Integer> chargingBackgrounds = new HashMap<Integer, Integer>(){{
        this.put(0,R.drawable.background_charging1);
        this.put(1,R.drawable.background_charging2);
        this.put(2,R.drawable.background_charging3);
        this.put(3,R.drawable.background_charging4);
    }};

    /**
     * Eight display names in a fixed order, with English at index 0. The list position is the only
     * link to a language, so reordering the entries changes which name sits at each index. Names
     * outside ASCII are written as Unicode escape sequences, which the compiler turns into
     * characters before the source is parsed.
     */
    public static ArrayList<String> languageNames = new ArrayList<String>(){{
        this.add("English");
        this.add("Portugu\u00eas");
        this.add("Espa\u00f1ol");
        this.add("P\u0443\u0441\u0441\u043a\u0438\u0439");
        this.add("Deutsch");
        this.add("Fran\u00e7ais");
        this.add("\u65e5\u672c\u8a9e");
        this.add("\ud55c\uad6d\uc5b4");
    }};

    /**
     * The keys are the plan ids of planBackgrounds plus 36, 27 and 5. Any other key returns null.
     */
    public static HashMap<Integer, Integer> courseNames = new HashMap<Integer, Integer>(){{
        // The keys mix two groups: the plan ids 61 to 66 and 90 to 92, then the three ids further
        // down.
        this.put(61,R.string.course_name_61);
        this.put(62,R.string.course_name_62);
        this.put(63,R.string.course_name_63);
        this.put(64,R.string.course_name_64);
        this.put(65,R.string.course_name_65);
        this.put(66,R.string.course_id_66);
        // 90, 91 and 92 reuse the string ids stored below under 36, 5 and 27, so both keys of each
        // pair resolve to the same title.
        this.put(90,R.string.course_name_36);
        this.put(91,R.string.course_name_5);
        this.put(92,R.string.course_name_27);


        // Keys 36, 27 and 5 fall inside the 1..65 range of the action maps and have no entry in
        // planBackgrounds. Of the maps here, only courseNames lists them.
        this.put(36,R.string.course_name_36);
        this.put(27,R.string.course_name_27);
        this.put(5,R.string.course_name_5);

    }};

    /**
     * Web links keyed by the same action ids 1 to 65. Most left and right pairs share one link,
     * such as 9 and 10, so the side cannot be told from the URL. A few links carry a t parameter,
     * which YouTube reads as a start offset in seconds.
     */
    public static HashMap<Integer, String> videoUrls = new HashMap<Integer, String>(){{
        // Ids 1 to 4 all share one link, covering both crunch variants on both sides.
        this.put(1,"https://www.youtube.com/watch?v=_gR7oQ4wBTQ");
        this.put(2,"https://www.youtube.com/watch?v=_gR7oQ4wBTQ");
        this.put(3,"https://www.youtube.com/watch?v=_gR7oQ4wBTQ");
        this.put(4,"https://www.youtube.com/watch?v=_gR7oQ4wBTQ");
        this.put(5,"https://www.youtube.com/watch?v=xmc-g1JNsx0");
        this.put(6,"https://www.youtube.com/watch?v=z8EaloCROhU");
        this.put(7,"https://www.youtube.com/watch?v=uHJB1ky9PtQ");
        this.put(8,"https://www.youtube.com/watch?v=NPbvNCz6eOk");
        this.put(9,"https://www.youtube.com/watch?v=wiFNA3sqjCA");
        this.put(10,"https://www.youtube.com/watch?v=wiFNA3sqjCA");
        this.put(11,"https://www.youtube.com/watch?v=JhYBpedrqHU");
        this.put(12,"https://www.youtube.com/watch?v=U4s4mEQ5VqU");
        this.put(13,"https://www.youtube.com/watch?v=2V5NipAulKY&t=14s");
        this.put(14,"https://www.youtube.com/watch?v=2V5NipAulKY&t=14s");
        this.put(15,"https://www.youtube.com/watch?v=dZgVxmf6jkA");
        this.put(16,"https://www.youtube.com/watch?v=6vEeaK3tvzE");
        this.put(17,"https://www.youtube.com/watch?v=6vEeaK3tvzE");
        this.put(18,"https://www.youtube.com/watch?v=kqnua4rHVVA&t=4s");
        this.put(19,"https://www.youtube.com/watch?v=kwWZBbkXtg4");
        this.put(20,"https://www.youtube.com/watch?v=OggWlz-2g9E");
        this.put(21,"https://www.youtube.com/watch?v=OggWlz-2g9E");
        this.put(22,"https://www.youtube.com/watch?v=-PAxVe2wrtc");
        this.put(23,"https://www.youtube.com/watch?v=D_qMNWY0tHo");
        this.put(24,"https://www.youtube.com/watch?v=bZUfaLxJ36M");
        this.put(25,"https://www.youtube.com/watch?v=AukQFoodsLE");
        this.put(26,"https://www.youtube.com/watch?v=X2irWgxZX0M");
        this.put(27,"https://www.youtube.com/watch?v=dEur0lX2Vp0");
        this.put(28,"https://www.youtube.com/watch?v=XzSKVCEPV68");
        this.put(29,"https://www.youtube.com/watch?v=XzSKVCEPV68");
        this.put(30,"https://www.youtube.com/watch?v=Q7cPaJZoOng");
        this.put(31,"https://www.youtube.com/watch?v=TDvOYUrF368");
        this.put(32,"https://www.youtube.com/watch?v=Lq1WqXBHHOA");
        this.put(33,"https://www.youtube.com/watch?v=QF0BQS2W80k");
        this.put(34,"https://www.youtube.com/watch?v=Y6U998ea0-8");
        this.put(35,"https://www.youtube.com/watch?v=nmwgirgXLYM");
        this.put(36,"https://www.youtube.com/watch?v=MwRdx4hN5h0");
        this.put(37,"https://www.youtube.com/watch?v=sHK0te95Af8");
        this.put(38,"https://www.youtube.com/watch?v=G2mlaEfpEIM");
        this.put(39,"https://www.youtube.com/watch?v=iu3VptPuikY");
        this.put(40,"https://www.youtube.com/watch?v=hyv14e2QDq0&t=17s");
        this.put(41,"https://www.youtube.com/watch?v=TDvOYUrF368&t=6s");
        this.put(42,"https://www.youtube.com/watch?v=ARsEm2vakQY");
        this.put(43,"https://www.youtube.com/watch?v=ihG0E_4_tCM");
        this.put(44,"https://www.youtube.com/watch?v=hdQJdsiA9sU&t=28s");
        this.put(45,"https://www.youtube.com/watch?v=hdQJdsiA9sU&t=28s");
        this.put(46,"https://www.youtube.com/watch?v=w0jUUJJzgvw");
        this.put(47,"https://www.youtube.com/watch?v=nd_6-Tc0DBI");
        this.put(48,"https://www.youtube.com/watch?v=0flycRkJvac");
        this.put(49,"https://www.youtube.com/watch?v=0flycRkJvac");
        this.put(50,"https://www.youtube.com/watch?v=p4RKt80waVQ");
        this.put(51,"https://www.youtube.com/watch?v=p4RKt80waVQ");
        this.put(52,"https://www.youtube.com/watch?v=rHFAW5ccX4c");
        this.put(53,"https://www.youtube.com/watch?v=rHFAW5ccX4c");
        this.put(54,"https://www.youtube.com/watch?v=jgh6sGwtTwk");
        this.put(55,"https://www.youtube.com/watch?v=jgh6sGwtTwk");
        this.put(56,"https://www.youtube.com/watch?v=4oyUW1w91BA");
        this.put(57,"https://www.youtube.com/watch?v=4oyUW1w91BA");
        this.put(58,"https://www.youtube.com/watch?v=zoeyTz5FKnw");
        this.put(59,"https://www.youtube.com/watch?v=aclHkVaku9U");
        this.put(60,"https://www.youtube.com/watch?v=GXxd4mV5P0U");
        this.put(61,"https://www.youtube.com/watch?v=CZUVTP_6uK8");
        this.put(62,"https://www.youtube.com/watch?v=6kALZikXxLc");
        this.put(63,"https://www.youtube.com/watch?v=I_1KGrBx2T4");
        this.put(64,"https://www.youtube.com/watch?v=EStiJJkegXs");
        this.put(65,"https://www.youtube.com/watch?v=XyGQXeLu75o");
    }};

    /**
     * Keys are exact, case-sensitive labels, so a lookup must match character for character,
     * hyphen included: Med-High finds an entry, while Medium-High or med-high returns null. Eight
     * labels share three colour resources: the three lowest take one, the two middle ones a
     * second, and the three highest a third.
     */
    public static HashMap<String, Integer> intensityColors = new HashMap<String, Integer>(){{
        this.put("Very Low",R.color.color_7ED321);
        this.put("Low",R.color.color_7ED321);
        this.put("Low-Medium",R.color.color_7ED321);
        this.put("Medium",R.color.color_F5A623);
        this.put("Med-High",R.color.color_F5A623);
        this.put("High",R.color.color_D0021B);
        this.put("Very High",R.color.color_D0021B);
        this.put("Extremely High",R.color.color_D0021B);
    }};

}
