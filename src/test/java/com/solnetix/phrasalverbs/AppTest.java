/*
 * Base class for the Robolectric tests. It has helpers to start the main screen, show a tab, read
 * a row and run pending main-thread work.
 */
package com.solnetix.phrasalverbs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.adapter.MainPagerAdapter;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;
import com.solnetix.phrasalverbs.dao.UserAnswerDao;
import com.solnetix.phrasalverbs.database.DatabaseHelper;
import com.solnetix.phrasalverbs.speech.TextSpeaker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts each test with new singletons, so each one opens its own test's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetSingletons() throws Exception {
        // Clearing each class's static instance field makes the next getInstance build a new
        // object against this test's application.
        for (Class<?> type : new Class<?>[]{PhrasalVerbDao.class, UserAnswerDao.class, DatabaseHelper.class, TextSpeaker.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected static void idle() {
        // Runs the main looper's tasks that are due within 100 ms, such as the task loadMore
        // posts, before the test reads any views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows the main screen's tab and returns its page. */
    protected static View tab(MainActivity activity, int position) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Idling after the switch lets the pager create and lay out the page before its view is
        // read.
        viewPager.setCurrentItem(position);
        idle();
        return ((MainPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    protected static View row(RecyclerView list, int position) {
        // Only rows that have been laid out have a holder, which is why QuestTest scrolls to a row
        // before reading it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
