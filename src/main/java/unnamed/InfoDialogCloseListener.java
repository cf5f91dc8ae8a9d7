/*
 * Closes the connection-failure dialog (id 1 in SearchFragment.createDialog) when its exit view is
 * clicked; nothing else happens.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class InfoDialogCloseListener implements View.OnClickListener {
    final SearchFragment fragment;
    private final Dialog dialog;

    InfoDialogCloseListener(SearchFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
