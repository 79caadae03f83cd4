/*
 * Handles the connect button of a server dialog. It checks that a character name was entered,
 * shows the fragment's file-check layout and reads the modify flag from settings.json. It then
 * queues a JSON array request whose success callback receives that flag, writes the chosen name,
 * server ip, port and password into settings.json, and closes the dialog. Action 0 uses
 * ServerAdapter and FavoriteServersFragment. Any other action runs the same steps with
 * FavoriteAdapter and HostedServersFragment and passes 1 instead of 0 to both callbacks.
 */
package app.serverlist;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import app.net.JsonArrayRequest;

import app.servers.ErrorToastCallback;
import app.servers.FavoriteServersFragment;
import app.servers.FileCheckCallback;
import app.servers.HostedServersFragment;

import util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class SaveSettingsListener implements View.OnClickListener{
	
    public final RecyclerView.Adapter adapter;
    public final Dialog dialog;
    public final EditText nameInput;
    public final EditText passwordInput;
    /**
     * 0 selects the ServerAdapter branch; every other value selects the FavoriteAdapter branch.
     */
    public final int action;
    public final String serverIp;
    public final String serverPort;
	
    public SaveSettingsListener(RecyclerView.Adapter adapter, EditText nameInput, EditText passwordInput,
                                String serverIp, String serverPort,
                                Dialog dialog, int action){
        this.adapter    = adapter;
        this.nameInput  = nameInput;
        this.passwordInput  = passwordInput;
        this.serverIp   = serverIp;
        this.serverPort = serverPort;
        this.dialog     = dialog;
        this.action     = action;
	}
	
    @Override
    public void onClick(View v){
        switch(this.action){
			case 0:
                ServerAdapter sa = (ServerAdapter) this.adapter;
                String playerName = nameInput.getText().toString();
                String pass = passwordInput.getText().toString();
                // An empty name stops here: only a message is shown, nothing is read or written,
                // and the dialog stays open. Any failure of showMessage, including a context that
                // is not an Activity, is ignored.
                if(playerName.isEmpty()){
					try{
                        FileUtils.showMessage((Activity)sa.context, "Please enter character name.", 5000);
					}catch(Exception ignored){}
				}else{
                    // checkFileLayout is a static field, so the fragment's layout is reached
                    // without holding a fragment instance.
                    FavoriteServersFragment.checkFileLayout.setVisibility(View.VISIBLE);
                    // modify stays false when the settings file is missing, cannot be read or
                    // parsed, or has no client.settings.modify boolean. A read error also shows a
                    // toast, but the steps below still run.
                    boolean modify = false;
                    File checkFile = new File(sa.context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
                    if(checkFile.exists()){
						try{
							FileInputStream fis = new FileInputStream(checkFile);
							byte[] buffer = new byte[fis.available()];
							fis.read(buffer);
							fis.close();
                            JSONObject json = (new JSONObject(new String(buffer, "UTF-8"))).optJSONObject("client");
                            if (json != null) {
                                json = json.optJSONObject("settings");
                                if (json != null) modify = json.optBoolean("modify", false);
                            }
						}catch(Exception e){
                            Toast.makeText(sa.context, "An error occurred while reading the file.", Toast.LENGTH_SHORT).show();
						}
					}
                    // 파일을 사용하는 관련 작업이 현재 진행 중인지 확인 중입니다.
                    JsonArrayRequest request = new JsonArrayRequest(
                            "https://apibeta.example/data.json",
                            new FileCheckCallback(sa.context, modify, sa.fragment, 0),
                            new ErrorToastCallback(sa.context, 0)
					);
                    // The request goes into the adapter's requestQueue. Its FileCheckCallback
                    // carries the modify value read above and the adapter's fragment.
                    sa.requestQueue.add(request);
					// 설정으로 이동 및 이름 변경
                    File settings = new File(sa.context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
					try{
                        JsonObject root;
                        // If settings.json does not exist, opening it throws and the outer catch
                        // skips the whole update, so this listener never creates the file.
                        try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(settings), "UTF-8"))) {
                            root = JsonParser.parseReader(reader).getAsJsonObject();
                        }
						
						// A missing client or settings object makes this step fail, and the
						// swallowed exception leaves the file unchanged.
						JsonObject client = root.getAsJsonObject("client").getAsJsonObject("settings");
                        client.addProperty("PlayerName", playerName);
                        client.addProperty("ServerIp", serverIp);
                        // The port is stored as a JSON number, so "7777" becomes 7777. A port that
                        // isn't a valid integer throws before the writer opens, so the file keeps
                        // its old contents.
                        client.addProperty("ServerPort", Integer.parseInt(serverPort));
                        client.addProperty("ServerPassword",pass.isEmpty()?"":pass);
						
                        // FileWriter truncates the file when it opens. The whole parsed tree,
                        // including keys not touched above, is then written back pretty-printed.
                        try(FileWriter writer = new FileWriter(settings)){
                            GsonBuilder builder = new GsonBuilder();
                            builder.setPrettyPrinting();
                            builder.create().toJson(root, writer);
						}
					}catch(Exception ignored){}
					
                    // Once the name is non-empty, the dialog closes whether or not the settings
                    // were written.
                    dialog.dismiss();
				}
                break;
			// Same steps as case 0, but the cast is to FavoriteAdapter, the layout shown belongs
			// to HostedServersFragment, and both callbacks receive 1.
			default:
                FavoriteAdapter fa = (FavoriteAdapter) this.adapter;
                String name = nameInput.getText().toString();
                String password = passwordInput.getText().toString();
                if (name.isEmpty()){
					try{
                        FileUtils.showMessage((Activity)fa.context, "Please enter character name.", 5000);
					}catch(Exception ignored){}
				}else{
                    HostedServersFragment.checkFileLayout.setVisibility(View.VISIBLE);
                    boolean modify = false;
                    File checkFile = new File(fa.context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
                    if(checkFile.exists()){
						try{
							FileInputStream fis = new FileInputStream(checkFile);
							byte[] buffer = new byte[fis.available()];
							fis.read(buffer);
							fis.close();
                            JSONObject json = (new JSONObject(new String(buffer, "UTF-8"))).optJSONObject("client");
                            if (json != null) {
                                json = json.optJSONObject("settings");
                                if (json != null) modify = json.optBoolean("modify", false);
                            }
						}catch(Exception e){
                            Toast.makeText(fa.context, "An error occurred while reading the file.", Toast.LENGTH_SHORT).show();
						}
					}
                    // 파일을 사용하는 관련 작업이 현재 진행 중인지 확인 중입니다.
                    JsonArrayRequest request = new JsonArrayRequest(
                            "https://apibeta.example/data.json",
                            new FileCheckCallback(fa.context, modify, fa.fragment, 1),
                            new ErrorToastCallback(fa.context, 1)
					);
                    fa.requestQueue.add(request);
					// 설정으로 이동 및 이름 변경
                    File settings = new File(fa.context.getExternalFilesDir(null).getAbsolutePath() + "/SAMP/settings.json");
					try{
                        JsonObject root;
                        try (JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(settings), "UTF-8"))) {
                            root = JsonParser.parseReader(reader).getAsJsonObject();
                        }
						
						JsonObject client = root.getAsJsonObject("client").getAsJsonObject("settings");
                        client.addProperty("PlayerName", name);
                        client.addProperty("ServerIp", serverIp);
                        client.addProperty("ServerPort", Integer.parseInt(serverPort));
                        client.addProperty("ServerPassword", password.isEmpty()?"":password);
						
                        try(FileWriter writer = new FileWriter(settings)){
                            GsonBuilder builder = new GsonBuilder();
                            builder.setPrettyPrinting();
                            builder.create().toJson(root, writer);
						}
					}catch(Exception ignored){}
					
                    dialog.dismiss();
				}
                break;
		}
	}
}
