/*
 * Covers the word popup opened from a word selected in the intensive-listening transcript, and the
 * word's detail screen. openConversation fills the user and screen fields that firstLine,
 * highlighted and book read, so each test calls it first. lookUp selects the word and drives the
 * app's selection callback with the stub ActionMode, then waits until the popup's loading view is
 * gone. The tests check the popup's meaning and phonetics, pronunciation playback, toggling the
 * word in the server's word book with the transcript highlight following it, the placeholder for a
 * word with no explanation, and the round trip through the detail screen's result.
 */
package com.ixleria.toefl2019.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.AnimationDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.view.lrcView.newLrcView.NewLrcView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** The word popup on a transcript word, the word's detail screen, on the intensive-listening screen. */
public class WordLookupTest extends AppTest {
    /**
     * Set by openConversation; the helpers that read it need that call to have run first.
     */
    private String user;
    private IntensiveListeningActivity screen;

    /** The conversation on the intensive-listening screen. */
    private void openConversation() {
        user = signIn();
        Bundle bundle = conversation();
        clipsLast(15000);
        onTestClock();
        screen = open(IntensiveListeningActivity.class, bundle);
        play(200);
    }

    private TextView firstLine() {
        NewLrcView lrc = screen.findViewById(R.id.lrcView);
        // Position 0 is the transcript's first line, and item_rv_tv_word is its text view.
        return lrc.mLrcRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_rv_tv_word);
    }

    private Dialog lookUp(String word) {
        return lookUp(firstLine(), word);
    }

    /** Selects the word in the transcript line and picks "notes" in the selection menu; returns the popup once loaded. */
    static Dialog lookUp(TextView line, String word) {
        // The word must occur in the line, and only its first occurrence is selected.
        int at = line.getText().toString().indexOf(word);
        Selection.setSelection((Spannable) line.getText(), at, at + word.length());
        ActionMode.Callback menu = line.getCustomSelectionActionModeCallback();
        // The callback is driven directly with no real menu: creating the mode and then reporting
        // the notes item as clicked opens the popup.
        menu.onCreateActionMode(MODE, null);
        menu.onActionItemClicked(MODE, new RoboMenuItem(R.id.notes));
        Dialog popup = ShadowDialog.getLatestDialog();
        // The loading view is visible right after the popup appears and is gone once the lookup
        // has returned, so the popup opens before its data arrives.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_lording_view).getVisibility());
        await(() -> popup.findViewById(R.id.rl_lording_view).getVisibility() == View.GONE);
        return popup;
    }

    /** the system's selection menu, as far as the app's callback uses it */
    private static final ActionMode MODE = new ActionMode() {
        public void setTitle(CharSequence title) { }
        public void setTitle(int resId) { }
        public void setSubtitle(CharSequence subtitle) { }
        public void setSubtitle(int resId) { }
        public void setCustomView(View view) { }
        public void invalidate() { }
        public void finish() { }
        public Menu getMenu() { return null; }
        public CharSequence getTitle() { return null; }
        public CharSequence getSubtitle() { return null; }
        public View getCustomView() { return null; }
        public MenuInflater getMenuInflater() { return null; }
    };

    /**
     * Dialog lookups go through the window's decor view, so the base text helper can be reused.
     */
    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private boolean highlighted(String word) {
        CharSequence text = firstLine().getText();
        int at = text.toString().indexOf(word);
        // True when a ForegroundColorSpan covers part of the word's first occurrence. Text that is
        // not Spanned counts as not highlighted.
        return text instanceof Spanned && ((Spanned) text).getSpans(at, at + word.length(), ForegroundColorSpan.class).length > 0;
    }

    private Map<String, Integer> book() {
        // A user with no word book yet gets an empty map, so containsKey reports false instead of
        // failing.
        return TestServer.server().wordBooks.getOrDefault(user, Collections.emptyMap());
    }

    @Test
    public void aLongPressedWordShowsItsMeaningPlaysItAndTogglesItInTheWordBook() {
        openConversation();
        Dialog popup = lookUp("library");
        assertEquals("library", text(popup, R.id.tv_word_pop_word));
        assertEquals("美 [ˈlaɪbreri]", text(popup, R.id.tv_word_phonetic_notation));
        assertEquals("n. 图书馆；藏书室\nn. 丛书；文库", text(popup, R.id.tv_explanatory_notes));

        popup.findViewById(R.id.ll_word_phonetic_symbol).performClick();
        play(200);
        // The pronunciation address is built from the server's base address and the word.
        assertEquals(TestServer.server().baseUrl() + "/upload/vedio/mp3/toefl/app/library.mp3",
                PLAYED.get(PLAYED.size() - 1));
        // An AnimationDrawable on the play icon shows that the playing animation is on.
        assertTrue(((ImageView) popup.findViewById(R.id.iv_word_phonetic_play)).getDrawable() instanceof AnimationDrawable);

        popup.findViewById(R.id.ll_word_favor).performClick();
        // The word-book write is asynchronous, so the test waits for the hint to switch before
        // checking the server.
        await(() -> text(popup, R.id.tv_word_favor_hint).equals(screen.getString(R.string.word_favor_hint_yes)));
        assertTrue(book().containsKey("library"));
        popup.dismiss();
        // Playback after dismissing gives the transcript time to refresh and mark the collected
        // word.
        play(200);
        assertTrue(highlighted("library"));

        Dialog again = lookUp("library"); // a marked word opens as collected; the star takes it out again
        assertEquals(screen.getString(R.string.word_favor_hint_yes), text(again, R.id.tv_word_favor_hint));
        again.findViewById(R.id.ll_word_favor).performClick();
        await(() -> text(again, R.id.tv_word_favor_hint).equals(screen.getString(R.string.word_favor_hint_no)));
        assertFalse(book().containsKey("library"));
        again.dismiss();
        play(200);
        assertFalse(highlighted("library"));
    }

    @Test
    public void aWordWithoutAnExplanationShowsThePlaceholder() {
        openConversation();
        // The server data has no explanation for "Hi", so the placeholder replaces the info view.
        Dialog popup = lookUp("Hi");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_word_pop_placeholder_view).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ll_word_info_view).getVisibility());
    }

    @Test
    public void theDetailScreenPlaysTheWordCollectsItAndTheTranscriptMarksIt() {
        openConversation();
        Dialog popup = lookUp("card");
        popup.findViewById(R.id.tv_more_explanatory_notes).performClick();
        ShadowActivity.IntentForResult more = shadowOf(screen).getNextStartedActivityForResult();
        // The detail screen is started for a result with request code 10024, and it answers with
        // result code 10025.
        assertEquals(10024, more.requestCode);

        // The detail screen is built by hand from the captured intent, because starting it is only
        // recorded, not performed.
        WordInfoActivity detail = Robolectric.buildActivity(WordInfoActivity.class, more.intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("card", text(page, R.id.tv_word_pop_word));
        assertEquals("美 [kɑːrd]", text(page, R.id.tv_word_phonetic_notation));
        assertEquals(detail.getString(R.string.word_favor_hint_no), text(page, R.id.tv_word_favor_hint));
        detail.findViewById(R.id.iv_word_phonetic_play).performClick();
        play(200);
        assertTrue(PLAYED.get(PLAYED.size() - 1).endsWith("/upload/vedio/mp3/toefl/app/card.mp3"));
        assertTrue(((ImageView) detail.findViewById(R.id.iv_word_phonetic_play)).getDrawable() instanceof AnimationDrawable);

        detail.findViewById(R.id.ll_word_favor).performClick();
        await(() -> text(page, R.id.tv_word_favor_hint).equals(detail.getString(R.string.word_favor_hint_yes)));
        assertTrue(book().containsKey("card"));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(10025, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals("card", result.getStringExtra("key_target_word"));
        // The result carries the word and whether it is now in the word book.
        assertTrue(result.getBooleanExtra("key_word_is_favor", false));

        // Before the result is delivered, the transcript is not marked, so the marking comes from
        // handling the result rather than from the server write alone.
        assertFalse(highlighted("card"));
        // Delivers the detail screen's result to the intensive-listening screen as the answer to
        // its request.
        shadowOf(screen).receiveResult(more.intent, 10025, result);
        play(200);
        assertTrue(highlighted("card"));
    }
}
