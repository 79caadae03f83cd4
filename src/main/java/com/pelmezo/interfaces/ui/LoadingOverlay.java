/*
 * Loading screen laid over the activity: it inflates its layout on top of the existing content,
 * shows progress across four bars and offers exit buttons once loading stops. Update records a
 * target and starts a ProgressRunnable thread. That thread reads and changes the private progress
 * state through the static accessors and hands bar updates back through the Handler.
 * updateProgressBars maps overall progress onto a step, widens the active bar and shrinks the
 * finished one. When progress reaches the third step, it also asks UI.instance to load the chat
 * and voice settings.
 */
package com.pelmezo.interfaces.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.interfaces.UI;
import com.pelmezo.samp.R;

import util.FileUtils;

public final class LoadingOverlay {
  
   public Activity activity;
   public ConstraintLayout mLoading;
   public TextView text_loading1;
   public TextView textView19;
   public Button ShowButtonSplash;
   public Button ShowButtonSplash1;
   private ProgressBar progressBar1, progressBar2, progressBar3, progressBar4;
   private LinearLayout main_exit,main_progress;
   /**
    * Created with no Looper argument, so it posts to the thread that builds the overlay; the
    * constructor therefore has to run on the UI thread for view updates posted here to be legal.
    */
   private Handler handler = new Handler();
   /**
    * Progress already drawn, advanced by the worker thread toward targetProgress.
    */
   private int progressStatus = 0;
   private int targetProgress = 0;
   
    /**
     * Adds the loading layout full-screen over the activity's current content. Views are then
     * looked up on the activity, which only finds them after addContentView has attached the
     * layout.
     */
    public LoadingOverlay(Activity activity, ChatSettingsMarker marker) {
        this.activity = activity;
        ConstraintLayout loading = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.loading, null, false);
        activity.addContentView(loading, new FrameLayout.LayoutParams(-1, -1));
        mLoading = (ConstraintLayout) activity.findViewById(R.id.loading_main);
        
        progressBar1 = activity.findViewById(R.id.progressBar1);
        progressBar2 = activity.findViewById(R.id.progressBar2);
        progressBar3 = activity.findViewById(R.id.progressBar3);
        progressBar4 = activity.findViewById(R.id.progressBar4);
        text_loading1 = (TextView) activity.findViewById(R.id.text_loading1);
        textView19 = (TextView) activity.findViewById(R.id.textView19);
        main_exit = (LinearLayout) activity.findViewById(R.id.main_exit);
        main_progress = (LinearLayout) activity.findViewById(R.id.main_progress);
        ShowButtonSplash = (Button) activity.findViewById(R.id.ShowButtonSplash);
        ShowButtonSplash1 = (Button) activity.findViewById(R.id.ShowButtonSplash1);
        
        // The two exit buttons get separate listeners that both receive this overlay.
        ShowButtonSplash.setOnClickListener(new ExitOkClickListener(this));
        ShowButtonSplash1.setOnClickListener(new ExitCancelClickListener(this));
        
        FileUtils.hideView(mLoading, false);
    }

    /**
     * Static accessors give ProgressRunnable access to the private handler and progress fields and
     * to updateProgressBars.
     */
    public static Handler getHandler(LoadingOverlay overlay) {
        return overlay.handler;
    }

    public static int getProgressStatus(LoadingOverlay overlay) {
        return overlay.progressStatus;
    }

    public static int getTargetProgress(LoadingOverlay overlay) {
        return overlay.targetProgress;
    }

    public static void setProgressStatus(LoadingOverlay overlay, int progressStatus) {
        overlay.progressStatus = progressStatus;
    }

    public static void applyProgress(LoadingOverlay overlay, int progress) {
        overlay.updateProgressBars(progress);
    }
    
    /**
     * Each call starts a new worker thread, which picks up the new target through
     * getTargetProgress.
     */
    public void Update(int progress) {
        targetProgress = progress;
        startSequentialProgress();
    }
    
    private void startSequentialProgress() {
        new Thread(new ProgressRunnable(this)).start();
    }
    
    /**
     * Maps overall progress 0..100 onto four bars. For example, 60 falls in the third range, so
     * bar 3 gets 60 - 50 = 10. Values above 100 change nothing. This touches views, so it must run
     * on the UI thread.
     */
    private void updateProgressBars(int progress) {
        if (progress <= 25) {
            progressBar1.setProgress(progress);
            text_loading1.setText("Step 1/4");   
            // The active step's bar is drawn 200dp wide, and the step before it shrinks to 120dp
            // in the later branches.
            updateProgressBarWidth(progressBar1, 200);       
        } else if (progress <= 50) {
            // Each bar covers 25 of the overall progress, so 26 gives bar 2 a value of 1.
            progressBar2.setProgress(progress - 25);
            text_loading1.setText("Step 2/4");
            updateProgressBarWidth(progressBar1, 120);  
            updateProgressBarWidth(progressBar2, 200);  
        } else if (progress <= 75) {
            progressBar3.setProgress(progress - 50);
            text_loading1.setText("Step 3/4");
            updateProgressBarWidth(progressBar2, 120);  
            updateProgressBarWidth(progressBar3, 200);  
            //load chat and voice settings
            UI.instance.LoadingSettingChat();
            UI.instance.LoadingSettingSampVoice();
        } else if (progress <= 100){
            progressBar4.setProgress(progress - 75);
            text_loading1.setText("Step 4/4");
            updateProgressBarWidth(progressBar3, 120);  
            updateProgressBarWidth(progressBar4, 200);  
        }
    }
    
    /**
     * Converts dp to pixels with the display density, so 200dp at density 2.0 becomes 400 pixels,
     * then reapplies the layout params so the new width takes effect.
     */
    private void updateProgressBarWidth(ProgressBar progressBar, int dpWidth) {
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        int widthInPixels = (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                dpWidth,
                activity.getResources().getDisplayMetrics()
        );
        layoutParams.width = widthInPixels;
        progressBar.setLayoutParams(layoutParams);
    }
    
   /**
    * String.valueOf turns a null argument into the text "null" instead of throwing.
    */
   public void Listfile(String listfile) {
        textView19.setText(String.valueOf(listfile));
    }
    
    public void show() {
        FileUtils.showView(mLoading, false);
    }

    public void hide() {
        FileUtils.hideView(mLoading, true);
    }
    
    /**
     * Always hides the progress row. Id 1 shows the exit row with only the first button, and id 2
     * shows both buttons. Any other id leaves the progress row hidden without showing the exit
     * row.
     */
    public void ShowButtonSplash(int id) {
        main_progress.setVisibility(View.GONE);
        switch (id) {
          case 1:
            main_exit.setVisibility(View.VISIBLE);
            ShowButtonSplash.setVisibility(View.VISIBLE);
            break;
          case 2:
            main_exit.setVisibility(View.VISIBLE);
            ShowButtonSplash.setVisibility(View.VISIBLE);
            ShowButtonSplash1.setVisibility(View.VISIBLE);
            break;
        }
    }
    
    /**
     * Hides only the exit row; main_progress stays hidden if ShowButtonSplash hid it.
     */
    public void HideButtonSplash() {
        main_exit.setVisibility(View.GONE);
    }
}
