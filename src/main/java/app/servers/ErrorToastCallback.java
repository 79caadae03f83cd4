/*
 * Handles a failed network request by hiding the check-file layout of one of the two server
 * fragments and showing a long "Error" toast. Mode 0 selects the favorites fragment's layout; any
 * other value selects the hosted one.
 */
package app.servers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorToastCallback
implements Response.ErrorListener {
    public final int mode;
    public final Context context;

    public ErrorToastCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Any nonzero mode reads the hosted fragment's static layout, so that fragment's
        // onCreateView must already have assigned it.
        if (this.mode != 0) {
            ConstraintLayout constraintLayout = HostedServersFragment.checkFileLayout;
            constraintLayout.setVisibility(View.GONE);
            Toast toast = Toast.makeText(this.context, "Error", Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        ConstraintLayout constraintLayout = FavoriteServersFragment.checkFileLayout;
        constraintLayout.setVisibility(View.GONE);
        Toast toast = Toast.makeText(this.context, "Error", Toast.LENGTH_LONG);
        toast.show();
    }
}
