/*
 * Runnable posted after a successful file check. It hides the check-file layout of the fragment
 * chosen by mode, starts the MultiSA activity, and applies a fade transition on the fragment's
 * activity. Mode 0 selects the favorites fragment and any other value the hosted one.
 */
package app.servers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelmezo.samp.MultiSA;
import com.pelmezo.samp.R;

public final class LaunchMultiSaTask
implements Runnable {
    public final int mode;
    public final Context context;
    public final Fragment fragment;

    public LaunchMultiSaTask(Context context, Fragment fragment, int mode) {
        this.mode = mode;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        Context context = this.context;
        switch (mode) {
            case 0: {
                ConstraintLayout constraintLayout = FavoriteServersFragment.checkFileLayout;
                constraintLayout.setVisibility(View.GONE);
                Intent intent = new Intent(context, MultiSA.class);
                context.startActivity(intent);
                // overridePendingTransition must follow startActivity to replace the default
                // animation with the fades; requireActivity throws if the fragment detached during
                // the delay.
                fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            default: {
                ConstraintLayout constraintLayout = HostedServersFragment.checkFileLayout;
                constraintLayout.setVisibility(View.GONE);
                Intent intent = new Intent(context, MultiSA.class);
                context.startActivity(intent);
                fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
        }
    }
}
