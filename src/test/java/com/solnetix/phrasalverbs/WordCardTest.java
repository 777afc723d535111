/*
 * Tests the rows of the main word list. They cover the favorite checkbox and its snackbar undo,
 * and check the result against both the DAO and the favorites tab. They also check that the
 * speaker button speaks through text-to-speech and turns its background orange for a set time. The
 * last two tests check that the Vietnamese meaning line and the English meaning's colour follow
 * the device locale qualifier.
 */
package com.solnetix.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bkit.phrasalverbs.R;
import com.solnetix.phrasalverbs.dao.PhrasalVerbDao;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

public class WordCardTest extends AppTest {

    @Test
    public void uncheckingAFavoriteOffersUndoAndTheFavoritesTabShowsIt() {
        MainActivity activity = startMain();
        RecyclerView list = tab(activity, 0).findViewById(R.id.recyclerView);
        // Row 1 of the unfiltered list is "bring up", stored under id 2, as the later checks
        // confirm.
        CheckBox favorite = row(list, 1).findViewById(R.id.cbYeuThich);
        PhrasalVerbDao dao = PhrasalVerbDao.getInstance(activity);

        favorite.performClick();
        assertEquals(1, dao.getById(2).getFavorite());

        // The second click clears the flag, and idle lets the snackbar appear before its text is
        // read.
        favorite.performClick();
        idle();
        assertEquals(0, dao.getById(2).getFavorite());
        assertEquals("You just uncheck Favorite",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        // The undo action restores the flag to 1.
        activity.findViewById(R.id.snackbar_action).performClick();
        idle();
        assertEquals(1, dao.getById(2).getFavorite());
        // The row is looked up again because undo can rebind the row's views.
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cbYeuThich)).isChecked());

        RecyclerView favorites = tab(activity, 1).findViewById(R.id.recyclerView);
        // Exactly one favorite is expected, so the fresh data has no other favorites and undo
        // leaves no duplicate.
        assertEquals(1, favorites.getAdapter().getItemCount());
        assertEquals("bring up", text(row(favorites, 0), R.id.txtTuVung));
    }

    @Test
    public void speakingAWordTurnsItsSpeakerOrangeForAWhile() {
        RecyclerView list = tab(startMain(), 0).findViewById(R.id.recyclerView);
        View speaker = row(list, 1).findViewById(R.id.btnSpeacker);

        speaker.performClick();
        // The shadow keeps the last engine that was created, which is the one the click spoke
        // through.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("bring up", shadowOf(tts).getLastSpokenText());
        assertEquals(R.drawable.ic_speack_orange, shadowOf(speaker.getBackground()).getCreatedFromResId());

        // At 1400 ms the icon is still orange. After 200 ms more (1600 ms in all) it is back to
        // ic_speack_on, so the reset delay falls between those two times on the same main looper
        // clock.
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_speack_orange, shadowOf(speaker.getBackground()).getCreatedFromResId());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(R.drawable.ic_speack_on, shadowOf(speaker.getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "vi")
    public void vietnameseDevicesShowTheVietnameseMeaningUnderTheGreyEnglishOne() {
        RecyclerView list = tab(startMain(), 0).findViewById(R.id.recyclerView);
        TextView english = row(list, 0).findViewById(R.id.txtNghia);
        TextView vietnamese = row(list, 0).findViewById(R.id.txtNghiaVN);

        assertEquals(Color.parseColor("#607D8B"), english.getCurrentTextColor());
        assertEquals(View.VISIBLE, vietnamese.getVisibility());
        assertEquals("hỏng, ngừng hoạt động", vietnamese.getText().toString());
    }

    @Test
    public void otherLanguagesHideTheVietnameseMeaning() {
        RecyclerView list = tab(startMain(), 0).findViewById(R.id.recyclerView);

        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtNghiaVN).getVisibility());
        assertFalse(Color.parseColor("#607D8B") == ((TextView) row(list, 0).findViewById(R.id.txtNghia)).getCurrentTextColor());
    }
}
