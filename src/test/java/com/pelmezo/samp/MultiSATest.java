package com.pelmezo.samp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ViewGroup;

import com.jalnozo.devtech.CustomEditText;
import com.pelmezo.interfaces.ui.InGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game activity as Android starts it, with the engine stand-in printing what reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MultiSATest extends InGame {

    @Test
    public void startsWithEveryPanelOverTheGameViewAndHandsUiToTheEngine() {
        // initMSA must have been given the same activity instance, not a copy.
        assertSame(game, ui.multiSA);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The game view is the first child of content, so every view added later draws above it.
        assertSame(game.GetMainView(), content.getChildAt(0));
        // The exact count of 12 fails as soon as a view is added to or removed from content.
        assertEquals(12, content.getChildCount());
        for (Object panel : new Object[] {ui.chatLayout, ui.keyboardLayout, ui.gameDialog, ui.chatLayoutHolder,
                ui.voiceSettingsLayout, ui.clientMenu, ui.minimapOverlay, ui.loadingOverlay,
                ui.screenCaptureHelper, ui.mainPanel, ui.chatSettingsLayout, ui.christmasOverlay}) {
            assertNotNull(panel);
        }
        // ui's toString appears in the printed line, so this checks that this very UI object was
        // passed.
        assertTrue(engine().contains("engine: initMSA(" + ui + ")"));
    }

    @Test
    public void hoverBecomesAVirtualTouchMovedByTheRawDelta() {
        // The first hover's touch starts on the chat's icon at 0,0 and is moved onto the game view;
        // the next one starts where it ended, wherever the pointer is.
        hover(MotionEvent.ACTION_HOVER_MOVE, 0, 0);
        hover(MotionEvent.ACTION_HOVER_MOVE, 160, 300);
        hover(MotionEvent.ACTION_HOVER_EXIT, 160, 300);
        hover(MotionEvent.ACTION_HOVER_MOVE, 500, 500);
        hover(MotionEvent.ACTION_HOVER_MOVE, 510, 495);
        hover(MotionEvent.ACTION_HOVER_EXIT, 510, 495);
        // Actions 0, 1 and 2 are down, up and move. Worked trace: after the exit at 160,300, the
        // hover at 500,500 starts from 160,300, not from the pointer. The raw delta to 510,495 is
        // +10,-5, giving a move at 170,295 and then an up there on exit.
        assertTrue(engine().contains("engine: CustomTouchEvent(0, 0, 160, 300, 0, 0, 0, 0, 0, 0)\n"
                + "engine: CustomTouchEvent(2, 0, 170, 295, 0, 0, 0, 0, 0, 0)\n"
                + "engine: CustomTouchEvent(1, 0, 170, 295, 0, 0, 0, 0, 0, 0)\n"));
    }

    private void hover(int action, float x, float y) {
        // Both times are 0 and metaState is 0; only the action and position vary.
        game.onGenericMotionEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchesFillTheEngineSlotsByPointerIdNotIndex() {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Ids 2 and 4 sit at indices 0 and 1.
            ids[i].id = 2 + 2 * i; // slot 2, and 4: past the four slots
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 10 + i;
            at[i].y = 20 + i;
        }
        // The raw action is 5 | 1 << 8 = 261. The engine gets the masked 5. Pointer id 2, although
        // at index 0, fills the third coordinate pair with 10,20. Id 4's 11,21 appears nowhere.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(engine().contains("engine: CustomTouchEvent(5, 4, 0, 0, 0, 0, 10, 20, 0, 0)"));
    }

    @Test
    public void cursorHidesAndShows() {
        ui.HideCursor();
        // idle runs the work the call posted before the state is read.
        idle();
        assertTrue(MultiSA.isPointerHidden);
        // The static flag and the decor view's pointer icon must change together: TYPE_NULL when
        // hidden, TYPE_HAND when shown.
        assertEquals(PointerIcon.TYPE_NULL, game.getWindow().getDecorView().getPointerIcon().getType());
        ui.ShowCursor();
        idle();
        assertFalse(MultiSA.isPointerHidden);
        assertEquals(PointerIcon.TYPE_HAND, game.getWindow().getDecorView().getPointerIcon().getType());
    }

    @Test
    public void backWithTheKeyboardUpGoesToTheGame() {
        // The view is built directly with no attributes and is never added to a window.
        CustomEditText input = new CustomEditText(game, null);
        // A back key seen before the input method must be consumed (true) and passed on to the
        // engine.
        assertTrue(input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(engine().contains("engine: onEventBackPressed()"));
    }
}
