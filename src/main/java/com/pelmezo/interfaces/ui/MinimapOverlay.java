/*
 * Builds a minimap overlay from its layout, attaches it full-screen over the activity and hands it
 * to FileUtils.hideView at once. The constructor wires playgame, map_setting and play_out to
 * separate click listeners, map_setting and play_out also getting touch listeners. showMinimap
 * fills the player name, id and server address before passing the root to FileUtils.showView.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.samp.R;

import util.FileUtils;

public final class MinimapOverlay {
	private Handler handler;
	
	public ConstraintLayout mMinimap_main;

	public Button playgame;
	public Button map_setting;
	public Button play_out;

	public TextView map_player_name;
	public TextView map_player_id;
	public TextView ip_server;

	public MinimapOverlay(Activity activity) {
		// Inflated without a parent and attached with MATCH_PARENT (-1) sizes; the findViewById
		// lookups below depend on this attach happening first.
		mMinimap_main = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_minimap, null);
		
        activity.addContentView(mMinimap_main, new FrameLayout.LayoutParams(-1, -1));

        playgame = (Button) activity.findViewById(R.id.playgame);
        map_setting = (Button) activity.findViewById(R.id.map_setting);
        play_out = (Button) activity.findViewById(R.id.play_out);
        map_player_name = (TextView) activity.findViewById(R.id.map_player_name);
        map_player_id = (TextView) activity.findViewById(R.id.map_player_id);
        ip_server = (TextView) activity.findViewById(R.id.ip_server);
		
		// A no-argument Handler binds to the constructing thread's looper, so the overlay must be
		// built on a thread that has one.
		handler = new Handler();
		
        FileUtils.hideView(mMinimap_main, false);
		
		playgame.setOnClickListener(new MinimapModeOneClickListener(this));
		map_setting.setOnClickListener(new MinimapModeTwoClickListener(this));
		map_setting.setOnTouchListener(new MapSettingTouchListener(this, activity));
		play_out.setOnClickListener(new MinimapClickListener(this));
		play_out.setOnTouchListener(new PlayOutTouchListener(this, activity));
	
	}

	public void hideMinimap() {
		FileUtils.hideView(mMinimap_main, false);
	}

	public void showMinimap(String name, String ip, int id) {
		// String.valueOf turns a null name or ip into the text "null" instead of throwing.
		map_player_name.setText(String.valueOf(name));
        map_player_id.setText(String.valueOf(id));
        ip_server.setText(String.valueOf(ip));
		FileUtils.showView(mMinimap_main, false);
	}
}
