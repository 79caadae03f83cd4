/*
 * Feeds chat lines through UI.addMessageInWebChat and reads the bound rows of the chat list. It
 * then sends text through the newer input bar, opened by tapping a line, and through the older
 * bar, and checks the onInputEnd calls in the engine log. line() returns null for a position that
 * is not laid out.
 */
package com.pelmezo.interfaces.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.interfaces.ui.InGame;
import com.pelmezo.samp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatWindowTest extends InGame {
    private View line(int position) {
        RecyclerView chat = view("chat");
        return chat.getLayoutManager().findViewByPosition(position);
    }

    private int colour(TextView text, int at) {
        // Takes the last span covering that character, so a colour code inside the line wins over
        // the colour that covers the whole line.
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(at, at + 1, ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }

    @Test
    public void lineShowsInItsColoursWithTimeAndBadge() {
        ui.UpdateInterfaceTimestamps(true);
        // The colour 0x332211 comes out as 0xFF112233: its bytes are read in reverse order and
        // made opaque. Type 2 gives the ERROR badge, and timestamps switched on give an HH:MM:SS
        // time.
        ui.addMessageInWebChat(2, 0x332211, "a{00FF00}b");
        idle();
        TextView text = line(0).findViewById(R.id.chat_text);
        assertEquals("ab", text.getText().toString());
        assertEquals(0xFF112233, colour(text, 0));
        assertEquals(0xFF00FF00, colour(text, 1));
        assertEquals("ERROR", ((TextView) line(0).findViewById(R.id.chat_status)).getText().toString());
        assertTrue(((TextView) line(0).findViewById(R.id.chat_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void keepsTheLast41Lines() {
        for (int i = 0; i < 45; i++) ui.addMessageInWebChat(0, 0xFFFFFF, "line " + i);
        idle();
        RecyclerView chat = view("chat");
        assertEquals(41, chat.getAdapter().getItemCount());
        assertEquals("line 4", ui.chatLayout.chat_lines.get(0).message.toString());
    }

    private void say(String text) {
        line(0).performClick();
        idle();
        ((EditText) view("chat_input")).setText(text);
        tap("send_input");
    }

    @Test
    public void tappedLineOpensInputThatSendsAndRecallsHistory() {
        ui.hideKeyBoardLayout();
        ui.addMessageInWebChat(0, 0xFFFFFF, "hello");
        idle();
        say("one");
        say("two");
        assertTrue(engine().contains("onInputEnd(\"one\")") && engine().contains("onInputEnd(\"two\")"));
        line(0).performClick();
        idle();
        assertEquals(View.VISIBLE, view("main_input_chat").getVisibility());
        String recalled = "";
        // Up steps to older entries and stops at the oldest; back steps to newer ones, and going
        // past the newest gives empty text. The sequence is two, one, one, then two, then empty.
        for (String button : new String[] {"text_up", "text_up", "text_up", "text_back", "text_back"}) {
            tap(button);
            recalled += ((EditText) view("chat_input")).getText() + ",";
        }
        assertEquals("two,one,one,two,,", recalled);
    }

    @Test
    public void olderInputBarSendsAndRisesAboveTheKeyboard() {
        ui.showInputLayout();
        idle();
        assertEquals(View.VISIBLE, view("main_input_old").getVisibility());
        EditText input = view("main_et_input_old");
        input.setText("hi");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(engine().contains("onInputEnd(\"hi\")"));
        // The chat view's bottom margin takes the second argument, 300.
        ui.onHeightChanged(500, 300);
        assertEquals(300, ((FrameLayout.LayoutParams) ui.chatLayoutHolder.chatView.getLayoutParams()).bottomMargin);
        ui.hideInputLayout();
        idle();
        assertEquals(View.GONE, view("main_input_old").getVisibility());
    }
}
