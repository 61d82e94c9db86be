/*
 * Seeds the action table with a fixed catalogue of exercises. insertActionData builds the static
 * list again from scratch and appends one Action per addAction call. It then hands the whole list
 * to ActionManager.insertTrains, which writes it with insertOrReplaceInTx in a single transaction.
 */
package com.mivemex.weight.workout.fix.body.app.database.manager;

import com.mivemex.weight.workout.fix.body.main.home.model.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionSeeder {

    /**
     * Scratch list filled during insertActionData. addAction appends to it, so it must be created
     * before the first addAction call, or that call throws NullPointerException.
     */
    private static List<Action> actions;

    /**
     * Calls must not overlap, because each call reassigns and fills the same static list.
     */
    public static void insertActionData() {
        // Starting a fresh list on each call keeps a second run from sending the first run's
        // entries twice in one batch.
        actions = new ArrayList<>();
        // Each entry passes the same number as id and actionIndex, running 1 to 65 in order, so
        // the index given to ActionManager.queryOneAction also equals the id. Every duration is 30
        // * 1000, which evaluates to 30000.
        addAction(1L,
                1,
                "Ab crunch with Leg Lifted (Left)",
                30 * 1000);
        addAction(2L,
                2,
                "Ab crunch with Leg Lifted (Right)",
                30 * 1000);
        addAction(3L,
                3,
                "Ab crunch with Leg Rolled (Left)",
                30 * 1000);
        addAction(4L,
                4,
                "Ab crunch with Leg Rolled (Right)",
                30 * 1000);
        addAction(5L,
                5,
                "Abdominal Crunch",
                30 * 1000);
        addAction(6L,
                6,
                "Abdominal Stretch",
                30 * 1000);
        addAction(7L,
                7,
                "Back Stretch",
                30 * 1000);
        addAction(8L,
                8,
                "Bend Mountain Climber",
                30 * 1000);
        addAction(9L,
                9,
                "Bird Dog(Left)",
                30 * 1000);
        addAction(10L,
                10,
                "Bird Dog(Right)",
                30 * 1000);
        // Left and right variants of one exercise sit at neighbouring indexes, here 9 and 10. A
        // workout that covers both sides lists both numbers.
        addAction(11L,
                11,
                "Breaststroke",
                30 * 1000);
        addAction(12L,
                12,
                "Buffer Squat Jump",
                30 * 1000);
        addAction(13L,
                13,
                "Bulgarian Split Squat (Left)",
                30 * 1000);
        addAction(14L,
                14,
                "Bulgarian Split Squat (Right)",
                30 * 1000);
        addAction(15L,
                15,
                "Burpess",
                30 * 1000);
        addAction(16L,
                16,
                "Calf Stretch Left",
                30 * 1000);
        addAction(17L,
                17,
                "Calf Stretch Right",
                30 * 1000);
        addAction(18L,
                18,
                "Cat-Cow Stretch",
                30 * 1000);
        addAction(19L,
                19,
                "Dead Bug",
                30 * 1000);
        addAction(20L,
                20,
                "Front Thigh Stretch Left",
                30 * 1000);
        addAction(21L,
                21,
                "Front Thigh Stretch Right",
                30 * 1000);
        addAction(22L,
                22,
                "Full Body Stretch",
                30 * 1000);
        addAction(23L,
                23,
                "Gancho Jump",
                30 * 1000);
        addAction(24L,
                24,
                "High Knees",
                30 * 1000);
        addAction(25L,
                25,
                "Static Hip Bridge",
                30 * 1000);
        addAction(26L,
                26,
                "Jump Left and Right",
                30 * 1000);
        addAction(27L,
                27,
                "Jumping Jacks",
                30 * 1000);
        addAction(28L,
                28,
                "Kneeling Leg Lift (Left)",
                30 * 1000);
        addAction(29L,
                29,
                "Kneeling Leg Lift (Right)",
                30 * 1000);
        addAction(30L,
                30,
                "Kneeling Push up",
                30 * 1000);
        addAction(31L,
                31,
                "Left Leg Joint Stretch",
                30 * 1000);
        addAction(32L,
                32,
                "Lie up with Leg open and Close",
                30 * 1000);
        addAction(33L,
                33,
                "Lunge",
                30 * 1000);
        addAction(34L,
                34,
                "Lunge Squat",
                30 * 1000);
        // Mountain Climber at 35 is a separate entry from Bend Mountain Climber at 8, since
        // entries are told apart by index rather than by name.
        addAction(35L,
                35,
                "Mountain Climber",
                30 * 1000);
        addAction(36L,
                36,
                "Plank",
                30 * 1000);
        addAction(37L,
                37,
                "Plank with One Leg",
                30 * 1000);
        addAction(38L,
                38,
                "Push up",
                30 * 1000);
        addAction(39L,
                39,
                "Push-Up with Rotation",
                30 * 1000);
        addAction(40L,
                40,
                "Reverse Crunches",
                30 * 1000);
        addAction(41L,
                41,
                "Right Leg Joint Stretch",
                30 * 1000);
        addAction(42L,
                42,
                "Russian Twist",
                30 * 1000);
        addAction(43L,
                43,
                "Scissors",
                30 * 1000);
        addAction(44L,
                44,
                "Seated Hip Stretch (Left)",
                30 * 1000);
        addAction(45L,
                45,
                "Seated Hip Stretch (Right)",
                30 * 1000);
        addAction(46L,
                46,
                "Seated Shoulder Stretch",
                30 * 1000);
        addAction(47L,
                47,
                "Shoulders Stretch with Rotation",
                30 * 1000);
        addAction(48L,
                48,
                "Side Lie Backward Kick (Left)",
                30 * 1000);
        addAction(49L,
                49,
                "Side Lie Backward Kick (Right)",
                30 * 1000);
        addAction(50L,
                50,
                "Side Lie Front Kick (Left)",
                30 * 1000);
        addAction(51L,
                51,
                "Side Lie Front Kick (Right)",
                30 * 1000);
        addAction(52L,
                52,
                "Side Lie Knee Lift (Left)",
                30 * 1000);
        addAction(53L,
                53,
                "Side Lie Knee Lift (Right)",
                30 * 1000);
        addAction(54L,
                54,
                "Side Lie Leg Lift (Left)",
                30 * 1000);
        addAction(55L,
                55,
                "Side Lie Leg Lift (Right)",
                30 * 1000);
        // Here the right side takes the lower index, 56, and the left side 57, the reverse of most
        // sided pairs above.
        addAction(56L,
                56,
                "Side Plank (Right)",
                30 * 1000);
        addAction(57L,
                57,
                "Side Plank (Left)",
                30 * 1000);
        addAction(58L,
                58,
                "Ski Jump",
                30 * 1000);
        addAction(59L,
                59,
                "Squat",
                30 * 1000);
        // Shares its name with index 25. The two rows stay distinct because their ids and indexes
        // differ, so a lookup by name would not single out one of them.
        addAction(60L,
                60,
                "Static Hip Bridge",
                30 * 1000);
        addAction(61L,
                61,
                "Step-Up",
                30 * 1000);
        addAction(62L,
                62,
                "Triceps Dip",
                30 * 1000);
        addAction(63L,
                63,
                "V Seat",
                30 * 1000);
        addAction(64L,
                64,
                "Walking Plank",
                30 * 1000);
        // Index 65 is the last entry, so an index below 1 or above 65 finds no row from this seed.
        addAction(65L,
                65,
                "Wall Sit",
                30 * 1000);
        // The list is written only after all 65 entries are appended, so the insert runs as one
        // batch through insertOrReplaceInTx.
        ActionManager.getInstance().insertTrains(actions);
    }

    /**
     * Takes the id boxed as Long and unboxes it for the constructor, so a null id would throw
     * here. Every seeded action gets 0 as the constructor's last argument.
     */
    private static void addAction(Long id, int actionIndex, String actionName, long continuedTime) {
        Action action = new Action(id.longValue(), actionIndex, actionName, continuedTime, 0);
        actions.add(action);
    }
}
