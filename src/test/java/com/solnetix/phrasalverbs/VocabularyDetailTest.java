/*
 * Checks that tapping a search result opens the detail pager at that word. The test filters the
 * word list, taps a row, and starts the detail activity from the intent that tap produced. It then
 * checks the page that is shown, moves the pager forward, and ticks the favorite box on the new
 * page. shownPage finds the page by its visibility hint and not by list order, because several
 * page fragments can be attached at once.
 */
package com.solnetix.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.activity.VocabularyDetailActivity;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VocabularyDetailTest extends AppTest {

    /**
     * Returns the view of the first attached fragment whose user-visible hint is set, since the
     * fragment list can also hold neighbouring pages.
     */
    private static View shownPage(VocabularyDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        // Fails the test outright instead of returning null when no fragment is marked visible.
        throw new AssertionError("no page shown");
    }

    @Test
    public void aTappedCardOpensItsListAtThatWord() {
        MainActivity main = startMain();
        View words = tab(main, 0);
        ((TextView) words.findViewById(R.id.edtSearch)).setText("look");
        // Lets the search filter finish, so row(list, 1) reads the filtered list.
        idle();
        RecyclerView list = words.findViewById(R.id.recyclerView);
        // Row 1 is the second match, so the detail page should read "2/4": the four matches for
        // "look", opened at index 1.
        row(list, 1).findViewById(R.id.linear_content).performClick();

        // The click only records the intent, so the detail activity is built from it by hand with
        // the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        VocabularyDetailActivity detail = Robolectric.buildActivity(VocabularyDetailActivity.class, intent).setup().get();
        idle();
        View page = shownPage(detail);
        assertEquals("2/4", text(page, R.id.txtPosition));
        assertEquals("look for", text(page, R.id.txtWord));
        assertEquals("try to find something", text(page, R.id.txtMeaning));
        assertEquals("I am looking for my keys.", text(page, R.id.txtExample));
        assertEquals("tìm kiếm", text(page, R.id.txtMeaningVi));
        assertEquals("Tôi đang tìm chìa khóa của mình.", text(page, R.id.txtExampleVi));

        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        page = shownPage(detail);
        // Pager index 2 shows as "3/4", so the label is index plus one over the list size.
        assertEquals("3/4", text(page, R.id.txtPosition));
        assertEquals("look forward to", text(page, R.id.txtWord));

        page.findViewById(R.id.cbFavorite).performClick();
        // Id 18 is the stored row behind "look forward to", so the click is written through to the
        // DAO at once.
        assertEquals(1, PhrasalVerbDao.getInstance(detail).getById(18).getFavorite());
    }
}
