/*
 * Connects the game's native code to its Android overlay widgets. Most public Java methods do no
 * work themselves: they wrap the request in a small runnable carrying an action code or values and
 * post it to the UI thread, either through this activity's runOnUiThread or through multiSA's. The
 * native methods carry user input, dialog answers and settings the other way. initializeUI must
 * run before most calls, because it builds every widget field these methods reach and publishes
 * this object in the static instance. A few methods, such as the chat-setting and chat-font ones,
 * touch widgets directly on the calling thread.
 */
package com.pelmezo.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.pelmezo.interfaces.ui.ChatSettingsMarker;
import com.pelmezo.interfaces.ui.ClientMenu;
import com.pelmezo.interfaces.ui.FontPickerHost;
import com.pelmezo.interfaces.ui.GameDialog;
import com.pelmezo.interfaces.ui.HeightChangeListener;
import com.pelmezo.interfaces.ui.LoadingOverlay;
import com.pelmezo.interfaces.ui.MainPanel;
import com.pelmezo.interfaces.ui.MainViewLayout;
import com.pelmezo.interfaces.ui.MinimapOverlay;
import com.pelmezo.interfaces.ui.VoiceSettingsPanel;
import com.pelmezo.interfaces.ui.chat.ChatWindow;
import com.pelmezo.interfaces.ui.event.ChristmasOverlay;
import com.pelmezo.interfaces.ui.keyboard.VirtualKeyboard;
import com.pelmezo.samp.MultiSA;

import capture.ScreenCaptureHelper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.ui.actions.BoolUiRunnable;
import app.ui.actions.DialogRunnable;
import app.ui.actions.IntUiRunnable;
import app.ui.actions.MinimapRunnable;
import app.ui.actions.TabInfoRunnable;
import app.ui.actions.TabStatRunnable;
import app.ui.actions.UiActionRunnable;

import input.ChatLayoutHolder;
import input.InputEndListener;

/**
 * Every widget field starts null and is filled only by initializeUI, so any method that reaches
 * one needs that call first.
 */
public class UI extends Activity implements ChatSettingsMarker, HeightChangeListener, InputEndListener {
	public final MultiSA multiSA;
	public GameDialog gameDialog;
	public MainViewLayout mainViewLayout = null;
	public LoadingOverlay loadingOverlay = null;
	public ChatLayoutHolder chatLayoutHolder = null;
	public MinimapOverlay minimapOverlay = null;
	public VirtualKeyboard keyboardLayout = null;
	public ChatWindow chatLayout = null;
	/**
	 * Set partway through initializeUI, so a reader of this field can still see the widgets
	 * created after that line as null.
	 */
	public static UI instance;

	public ScreenCaptureHelper screenCaptureHelper = null;
	public ClientMenu clientMenu = null;
	public VoiceSettingsPanel voiceSettingsLayout = null;
	public MainPanel mainPanel = null;
	public FontPickerHost chatSettingsLayout = null;
	public ChristmasOverlay christmasOverlay = null;

	/**
	 * Stores the requested name on the helper, then launches the system screen capture consent
	 * intent through the helper's launcher; screenCaptureHelper is null until initializeUI, so
	 * calling earlier throws.
	 */
	public void Screenshot(String text) {
		ScreenCaptureHelper sh = screenCaptureHelper;
		sh.screenshotName = text;
		MediaProjectionManager projectionManager = sh.projectionManager;
		Intent intent = projectionManager.createScreenCaptureIntent();
		ActivityResultLauncher<Intent> launcher = sh.captureLauncher;
		launcher.launch(intent);
	}

	@Override
	public void onHeightChanged(int keyboardHeight, int adjustedHeight) {
		if (chatLayoutHolder != null) {
			View view = chatLayoutHolder.chatView;
			// Lift the chat by the reported height
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.setMargins(0, 0, 0, adjustedHeight);
			view.setLayoutParams(params);
		}
		if (gameDialog != null) {
			gameDialog.onHeightChanged(adjustedHeight);
		}
	}


	/**
	 * Keeps the host that posts work and builds widgets; no widget exists until initializeUI runs.
	 */
	public UI(MultiSA multiSA) {
		this.multiSA = multiSA;
	}

	public void HideChat() {
		// Each show or hide action posts a UiActionRunnable with a fixed code. Codes 0 through 23
		// each appear exactly once in this class, so every number must stay paired with its
		// method.
		runOnUiThread(new UiActionRunnable(this, 4));
	}

	public void HideChatSetting() {
		// Unlike the posted actions, this calls the widget on the caller's thread, and it throws
		// if initializeUI has not run.
		chatSettingsLayout.HideChatSetting();
	}

	public void HideChristmas() {
		runOnUiThread(new UiActionRunnable(this, 8));
	}

	public void HideCursor() {
		runOnUiThread(new UiActionRunnable(this, 9));
	}

	public void HideKeyboard() {
		runOnUiThread(new UiActionRunnable(this, 13));
	}

	public void HideMenuClient() {
		runOnUiThread(new UiActionRunnable(this, 10));
	}

	public void HideVoiceSetting() {
		runOnUiThread(new UiActionRunnable(this, 2));
	}

	public void LoadingSettingChat() {
		chatSettingsLayout.LoadingSetting();
	}

	public void LoadingSettingSampVoice() {
		voiceSettingsLayout.LoadSetting();
	}

	public void PositionChatX(int position) {
		runOnUiThread(new IntUiRunnable(this, position, 1));
	}

	public void RemovePlayerTab(int playerId) {
		// IntUiRunnable codes 0 to 3 are used by updateSplash, PositionChatX, showsplashbutton and
		// this method. Tab, splash and input requests post through multiSA rather than this
		// activity.
		IntUiRunnable tabToClear = new IntUiRunnable(this, playerId, 3);
		multiSA.runOnUiThread(tabToClear);
	}

	/**
	 * Calling a native method before the library that implements it is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public native void ScreenShotReturn();

	public native void SendFps(int fpsValue);

	public native void SendJavaPosX(float posX);

	@Override
	public void SendOnInputEnd(String text) {
		byte[] bytes = null;
		try {
			bytes = text.getBytes("windows-874");
		} catch (UnsupportedEncodingException e) {
			Log.e("UI", "Encoding error", e);
		}
		this.onInputEnd(bytes);
	}

	public native void SendShadow(int shadow);

	public native void SendTab(int tab);

	public native void Sendminimap(int minimapSize);

	public native void Sendsetaspectratio(int aspectRatio);

	public native void Sendsetbuttonalpha(int buttonAlpha);

	public native void Sendsetfov(int fov);

	public native void Sendsetsensitivity(int sensitivity);

	public native void Sendvisualeffects(int visualEffects);

	public native void SendvoiceUnblock(int sampPlayerId);

	public native void Sendvoiceblock(int sampPlayerId);

	/**
	 * Takes a boxed Boolean, so the native side receives an object reference rather than a
	 * primitive jboolean; Setvolumesmooth does the same.
	 */
	public native void Sethighpassfilter(Boolean enable);

	public native void Setmicrophonevolume(int volume);

	public native void Setsoundvolume(int volume);

	public native void Setvolumesmooth(Boolean smooth);

	public void ShowChat() {
		runOnUiThread(new UiActionRunnable(this, 17));
	}

	public void ShowChatSetting() {
		chatSettingsLayout.ShowChatSetting();
	}

	public native void ShowChatSettings();

	public void ShowChristmas() {
		runOnUiThread(new UiActionRunnable(this, 22));
	}

	public void ShowCursor() {
		runOnUiThread(new UiActionRunnable(this, 15));
	}

	public void ShowIconChat() {
		runOnUiThread(new UiActionRunnable(this, 20));
	}

	public void ShowKeyboard() {
		runOnUiThread(new UiActionRunnable(this, 5));
	}

	public void ShowMenuClient() {
		runOnUiThread(new UiActionRunnable(this, 14));
	}

	public void ShowVoiceSetting() {
		runOnUiThread(new UiActionRunnable(this, 19));
	}

	public void TabInfo(String serverName, int playerCount) {
		// The final argument 0 selects the tab-info case; showNotification reuses the same
		// runnable type with 1.
		TabInfoRunnable tabs = new TabInfoRunnable(this, serverName, playerCount, 0);
		multiSA.runOnUiThread(tabs);
	}

	public void UpdateInterfaceTimestamps(boolean uistate) {
		// BoolUiRunnable codes 0 to 3 belong to toggleTab, setPauseState, this method and
		// updateKeyBoard.
		runOnUiThread(new BoolUiRunnable(this, uistate, 2));
	}

	public void addMessageInWebChat(int type, int color, String message) {
		// The arguments are reordered for AddChatMessage as message, color, type. chatLayout is
		// read when the lambda runs, not when it is posted.
		runOnUiThread(() -> chatLayout.AddChatMessage(message, color, type));
	}

	public void fixchatfont(int fontSize) {
		// The chat styling methods from here to fixtimestampstatus run on the caller's thread and
		// need chatLayout from initializeUI.
		chatLayout.FontSize(fontSize);
	}

	public void fixchatoutline(float tint) {
		chatLayout.Outline(tint);
	}

	public void fixfontstyle(Typeface typeface) {
		chatLayout.FontStyle(typeface);
	}

	public void fixtimestamp(int timestampColor) {
		chatLayout.TimestampStyle(timestampColor);
	}

	public void fixtimestampstatus(boolean enabled) {
		chatLayout.timestampsupdate(enabled);
	}

	public void hideInputLayout() {
		UiActionRunnable inputHide = new UiActionRunnable(this, 18);
		multiSA.runOnUiThread(inputHide);
	}

	public void hideKeyBoardLayout() {
		runOnUiThread(new UiActionRunnable(this, 6));
	}

	public void hideTabWindow() {
		UiActionRunnable tabHide = new UiActionRunnable(this, 7);
		multiSA.runOnUiThread(tabHide);
	}

	public void hideminimap() {
		UiActionRunnable hidemap = new UiActionRunnable(this, 1);
		multiSA.runOnUiThread(hidemap);
	}

	public void hidesetting() {
	}

	public void hidesplash() {
		UiActionRunnable splashHider = new UiActionRunnable(this, 23);
		multiSA.runOnUiThread(splashHider);
	}

	public void hidesplashbutton() {
		UiActionRunnable buttonHider = new UiActionRunnable(this, 16);
		multiSA.runOnUiThread(buttonHider);
	}

	public void initializeUI() {
		// mainViewLayout is created first and registers this object as its height listener before
		// chatLayoutHolder and gameDialog exist, which is why onHeightChanged checks both for
		// null.
		mainViewLayout = new MainViewLayout(multiSA).init(multiSA.GetMainView())
				.setHeightListener(this);

		UI.instance = this;
		chatLayout = new ChatWindow(multiSA);
		keyboardLayout = new VirtualKeyboard(multiSA);
		gameDialog = new GameDialog(multiSA);

		// chatLayoutHolder and loadingOverlay receive this object as well as multiSA.
		chatLayoutHolder = new ChatLayoutHolder(multiSA, this);
		voiceSettingsLayout = new VoiceSettingsPanel(multiSA);
		clientMenu = new ClientMenu(multiSA);
		minimapOverlay = new MinimapOverlay(multiSA);
		loadingOverlay = new LoadingOverlay(multiSA, this);
		this.screenCaptureHelper = new ScreenCaptureHelper(multiSA);
		mainPanel = new MainPanel(multiSA);
		chatSettingsLayout = new FontPickerHost(multiSA);
		christmasOverlay = new ChristmasOverlay(multiSA);
	}

	/**
	 * Logs the text in the Arrays.toString form of the bytes, for example "[65, 66]", and sends the
	 * whole response to the native side.
	 */
	public void logAndSendDialogResponse(int dialogId, int responseCode, int selectedItem, byte[] text) {
		String listItem = Arrays.toString(text);
		Log.i("UI", listItem);
		sendDialogResponse(dialogId, responseCode, selectedItem, text);
	}

	public native void onClientMenuClose();

	public native void onCloseChatSetting();

	public native void onInputEnd(byte[] text);

	public native void onMouseLeftClick();

	public native void onMouseRightClick();

	@Override
	public void onResume() {
		super.onResume();
		if(mainViewLayout != null) {
			mainViewLayout.init(multiSA.GetMainView());
		}
	}

	public native void onSampVoiceSettingClose();

	public native void onTabClose();

	public native void sendDialogResponse(int dialogId, int responseCode, int selectedItem, byte[] text);

	public native void sendexit(int result);

	public native void sendexitsetting();

	public native void setCameraRotation(float paramFloat1, float paramFloat2);

	public native void setNativeWidgetPositionAndScaleVoice(float x, float y, float scale);

	public void setPauseState(boolean paused) {
		BoolUiRunnable tabToEnablePause = new BoolUiRunnable(this, paused, 1);
		multiSA.runOnUiThread(tabToEnablePause);
	}

	public void setTabStat(int playerId, String name, int score, int ping, int color) {
		// TabStatRunnable takes ping before score, the reverse of this method's parameter order;
		// keep it that way when editing.
		TabStatRunnable statRunnable = new TabStatRunnable(this, playerId, name, ping, score, color);
		multiSA.runOnUiThread(statRunnable);
	}

	public void showDialog(int dialogId, int style, String title, String message, String positiveButtonText, String negativeButtonText) {
		// Hands every dialog argument unchanged to the runnable on the UI thread.
		DialogRunnable dialog = new DialogRunnable(this, dialogId, style, title, message, positiveButtonText, negativeButtonText);
		multiSA.runOnUiThread(dialog);
	}

	public void showInputLayout() {
		multiSA.runOnUiThread(new UiActionRunnable(this, 0));
	}

	public void showKeyBoardLayout() {
		runOnUiThread(new UiActionRunnable(this, 21));
	}

	public void showNotification(String text, int duration) {
		// The text goes into the name slot and the duration into the count slot, and the final 1
		// separates this case from TabInfo's 0.
		TabInfoRunnable notificationRunnable = new TabInfoRunnable(this, text, duration, 1);
		multiSA.runOnUiThread(notificationRunnable);
	}

	public void showTabWindow() {
		UiActionRunnable tabRunnable = new UiActionRunnable(this, 11);
		multiSA.runOnUiThread(tabRunnable);
	}

	public void showminimap(String name, String ip, int id) {
		// The trailing 0 is the runnable's case code, and it is the only MinimapRunnable code used
		// in this class.
		MinimapRunnable minimap = new MinimapRunnable(this, name, ip, id, 0);
		multiSA.runOnUiThread(minimap);
	}

	public void showsetting() {
	}

	public void showsplash() {
		UiActionRunnable msplashShow = new UiActionRunnable(this, 3);
		multiSA.runOnUiThread(msplashShow);
	}

	public void showsplashbutton(int buttons) {
		multiSA.runOnUiThread(new IntUiRunnable(this, buttons, 2));
	}

	public void toggleTab(boolean enable) {
		runOnUiThread(new BoolUiRunnable(this, enable, 0));
	}

	public void updateKeyBoard(boolean enable) {
		runOnUiThread(new BoolUiRunnable(this, enable, 3));
	}

	public void updateListfile(String fileUri) {
		// loadingOverlay is read when the lambda runs on the UI thread, so it must exist by then,
		// not only when the lambda is posted.
		Runnable fileListRunnable = () -> loadingOverlay.Listfile(fileUri);
		multiSA.runOnUiThread(fileListRunnable);
	}

	public void updateSplash(int value) {
		multiSA.runOnUiThread(new IntUiRunnable(this, value, 0));
	}

	public void updateinput() {
		runOnUiThread(new UiActionRunnable(this, 12));
	}

	public native void voicepositionsuccess();
}
