/*
 * Closes the dialog it was given when clicked; every kind value leads to the same dismissal, and
 * the server-details dialog attaches it to its close icon.
 */
package app.serverlist;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
	public final int kind;

	public final Dialog dialog;

	public DialogDismissListener(Dialog dialog, int kind) {
		this.kind = kind;

		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: dialog.dismiss(); break;
			default: dialog.dismiss();
		}
	}
}
