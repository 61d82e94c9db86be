package com.mivemex.weight.workout.fix.body.record.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.app.widget.ChartView;
import com.mivemex.weight.workout.fix.body.guide.GuideFlowTest;
import com.mivemex.weight.workout.fix.body.profile.bean.WeightRecord;
import com.mivemex.weight.workout.fix.body.record.report.adapter.RecordAdapter;
import com.mivemex.weight.workout.fix.body.record.report.manager.RecordManager;
import com.mivemex.weight.workout.fix.body.thread.pool.TaskExecutor;
import com.sticky.headers.StickyHeadersDecoration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordReportTest {

    @After
    public void tearDown() throws Exception {
        GuideFlowTest.forgetManagers();
    }

    @Test
    public void reportTotalsThisWeekAndGroupsTheListByDay() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String today = day.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -10);
        String tenDaysAgo = day.format(calendar.getTime());
        long now = System.currentTimeMillis();
        RecordManager records = RecordManager.getInstance(RuntimeEnvironment.getApplication());
        records.exerciseComplete(today, "abs", now - 60000, 10, 50);
        records.exerciseComplete(today, "legs", now, 20, 120);
        records.exerciseComplete(tenDaysAgo, "arms", now - 10L * 24 * 3600000, 15, 80);

        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        flush();
        assertEquals("2", text(activity, R.id.tv_complete_num));
        assertEquals("30", text(activity, R.id.tv_complete_time));
        assertEquals("170", text(activity, R.id.tv_spend_calories));

        RecyclerView list = activity.findViewById(R.id.rc_record_list);
        RecordAdapter adapter = (RecordAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        activity.findViewById(R.id.btn_all).performClick();
        flush();
        assertEquals(3, adapter.getItemCount());
        assertEquals("LEGS", adapter.getItem(0).getProjectName().toUpperCase());
        StickyHeadersDecoration headers = (StickyHeadersDecoration) list.getItemDecorationAt(0);
        assertEquals(today, ((TextView) headers.getHeader(list, 1)).getText().toString());
        assertEquals(tenDaysAgo, ((TextView) headers.getHeader(list, 2)).getText().toString());
        // Room for a header above the first row of each day only.
        Rect offsets = new Rect();
        int[] expectHeader = {1, 0, 1};
        for (int position = 0; position < 3; position++) {
            headers.getItemOffsets(offsets, list.findViewHolderForAdapterPosition(position).itemView, list, null);
            assertEquals(expectHeader[position] == 1, offsets.top > 0);
        }
    }

    @Test
    public void weightFromTheDialogIsTheLatestWithItsBmiAndOnTheChart() throws Exception {
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
        flush();
        activity.findViewById(R.id.ll_weight_set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bmi_weight)).setText("70");
        ((EditText) dialog.findViewById(R.id.et_bmi_height)).setText("175");
        dialog.findViewById(R.id.btn_bmi_save).performClick();
        flush();

        assertEquals("70.0KG", text(activity, R.id.tv_weight_value));
        assertEquals("175.0CM", text(activity, R.id.tv_height_value));
        assertEquals("22.9", text(activity, R.id.tv_bmi_value));
        List<WeightRecord> stored = AppApplication.getInstance().getDaoSession().getPersonBeanDao().loadAll();
        assertEquals(1, stored.size());
        ChartView chart = activity.findViewById(R.id.chart_view);
        assertTrue(chart.isHaveThisLong(stored.get(0).getDay()));
        assertFalse(activity.findViewById(R.id.tv_prompt).isShown());

        // Opened again, the report loads it from the database.
        RecordActivity again = Robolectric.buildActivity(RecordActivity.class).setup().get();
        flush();
        assertEquals("22.9", text(again, R.id.tv_bmi_value));
        assertTrue(((ChartView) again.findViewById(R.id.chart_view)).isHaveThisLong(stored.get(0).getDay()));
    }

    private static String text(RecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the serial TaskExecutor and the main thread finish what they were given. */
    private static void flush() throws Exception {
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.run(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
