/*
 * Closes the no-results dialog built in SearchFragment.createDialog (id 4) when its exit view is
 * clicked; only the dialog is touched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class FailureDialogCloseListener implements View.OnClickListener {
    final SearchFragment fragment;
    private final Dialog dialog;

    FailureDialogCloseListener(SearchFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
