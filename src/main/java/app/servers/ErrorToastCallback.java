package app.servers;

import android.content.Context;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.ErrorListener;
import app.network.RequestError;

/**
 * Shows a generic long toast when a file-list request fails; mode picks the tab just as in
 * FileCheckCallback, but both branches show the same toast.
 */
public final class ErrorToastCallback
implements ErrorListener {
    public final int mode;
    public final Context context;

    public ErrorToastCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onError(RequestError error) {
        if (this.mode != 0) {
            ConstraintLayout constraintLayout = HostedServersFragment.checkFileLayout;
            // The value 1 is Toast.LENGTH_LONG.
            Toast toast = Toast.makeText(this.context, "Error", 1);
            toast.show();
            return;
        }
        ConstraintLayout constraintLayout = FavoriteServersFragment.checkFileLayout;
        Toast toast = Toast.makeText(this.context, "Error", 1);
        toast.show();
    }
}
