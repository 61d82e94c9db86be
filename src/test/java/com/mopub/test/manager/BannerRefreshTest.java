package com.mopub.test.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.mopub.test.bean.TestBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerRefreshTest {

    @Test
    public void refreshAdRotatesTheIndexPerAdUnitAtMostEveryFiveSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestManager.getInstance(app).init();
        AdManager adManager = new AdManager(app, new FrameLayout(app), true);
        TestBean first = new TestBean(new JSONObject("{\"name\":\"a\",\"mp_id\":\"unit-a\",\"index\":[7,8,9]}"));
        TestBean second = new TestBean(new JSONObject("{\"name\":\"b\",\"mp_id\":\"unit-b\",\"index\":[4,5]}"));
        LocalStorageManager storage = LocalStorageManager.getInstance(app);

        adManager.refreshAd(first);
        assertEquals(0, storage.getInt("last_unit-a", -1));
        // within 5 s nothing is requested
        adManager.refreshAd(first);
        assertEquals(0, storage.getInt("last_unit-a", -1));
        // the place is kept across banner slots: the next ones go on 1, 2 and wrap to 0
        int[] expected = {1, 2, 0};
        for (int position : expected) {
            new AdManager(app, new FrameLayout(app), true).refreshAd(first);
            assertEquals(position, storage.getInt("last_unit-a", -1));
        }
        // another ad unit keeps its own place
        new AdManager(app, new FrameLayout(app), true).refreshAd(second);
        assertEquals(0, storage.getInt("last_unit-b", -1));
        assertEquals(0, storage.getInt("last_unit-a", -1));
    }
}
