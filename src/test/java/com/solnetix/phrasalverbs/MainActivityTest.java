/*
 * Checks the start screen: the tab titles, the first page of words, paging on scroll and prefix
 * search. It also checks that stored meanings are not kept as plain text but are read through
 * AesDecryptor.
 */
package com.solnetix.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.database.DatabaseHelper;
import com.solnetix.phrasalverbs.security.AesDecryptor;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTabsAndWordCardsReadThroughTheDecryptor() {
        MainActivity activity = startMain();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Words", tabs.getTabAt(0).getText());
        assertEquals("Favorites", tabs.getTabAt(1).getText());
        assertEquals("Tests", tabs.getTabAt(2).getText());

        RecyclerView list = tab(activity, 0).findViewById(R.id.recyclerView);
        // The first page holds PAGE_SIZE rows.
        assertEquals(27, list.getAdapter().getItemCount());
        assertEquals("break down", text(row(list, 0), R.id.txtTuVung));
        assertEquals("stop working (of a machine)", text(row(list, 0), R.id.txtNghia));

        // Reads the raw column for word 1, going around the DAO.
        Cursor cursor = DatabaseHelper.getInstance(activity).getDatabase()
                .rawQuery("SELECT meaning FROM PhrasalVerbs WHERE id = 1", null);
        cursor.moveToFirst();
        String stored = cursor.getString(0);
        cursor.close();
        // Decrypting with the app's package name changes the stored text. Decrypting with any
        // other name yields an empty string.
        assertNotEquals(stored, AesDecryptor.decrypt(stored, MainActivity.getAppPackageName(activity)));
        assertEquals("", AesDecryptor.decrypt(stored, "another.package"));
    }

    @Test
    public void scrollingToTheEndShowsASpinnerThenTheNextRows() {
        RecyclerView list = tab(startMain(), 0).findViewById(R.id.recyclerView);

        // Scrolling far past the end triggers loadMore, which first appends one row of type 1, the
        // spinner.
        list.scrollBy(0, 100000);
        assertEquals(28, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(27));

        // Running the posted task replaces the spinner with the last 3 of the 30 words.
        idle();
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(27));

        // At the end of the list, no spinner is added and the count stays at 30.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void searchMatchesTheStartOfTheName() {
        View page = tab(startMain(), 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TextView search = page.findViewById(R.id.edtSearch);

        // "look" matches the 4 names that start with it. "ook", which occurs only inside names,
        // matches none.
        search.setText("look");
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("look after", text(row(list, 0), R.id.txtTuVung));

        search.setText("ook");
        idle();
        assertEquals(0, list.getAdapter().getItemCount());

        // Searched lists load no more rows.
        search.setText("give");
        idle();
        // A scroll while the box has text adds neither a spinner nor rows.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
