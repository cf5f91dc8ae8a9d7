/*
 * Handles the settings Update button. It asks the fragment to re-arm the refresh, then opens an
 * info dialog with no title that shows the updating text. The dialog's exit button closes it
 * through DismissDialogListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import pl.zenteno.android.pogoda2.R;

/**
 * Update button of the settings: re-arms the refresh, whose first trigger is now, and says so.
 */
class UpdateNowListener implements View.OnClickListener {
    final DetailsFragment settings;

    UpdateNowListener(DetailsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.scheduleUpdates();

        final Dialog dialog = new Dialog(settings.activity);
        // requestFeature must come before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        ((TextView) dialog.findViewById(R.id.dialog_info_text)).setText(R.string.details_updating);
        dialog.findViewById(R.id.info_dialog_exit).setOnClickListener(new DismissDialogListener(settings, dialog));
        dialog.show();
    }
}
