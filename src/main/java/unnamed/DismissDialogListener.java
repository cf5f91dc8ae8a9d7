/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else; the
 * view the caller attaches it to triggers the dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    private final Dialog         dialog;
    final DetailsFragment settings;

    DismissDialogListener(final DetailsFragment settings, final Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
