/*
 * Builds a two-button alert whose positive button opens the store listing for the running app's
 * own package through Intents.startSafe; the cancel button only dismisses the dialog.
 */
package cz.jalmevel.apptemplate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cz.jalmevel.util.Intents;

/**
 * Tells the user that the content needs a newer app and opens the app's store page.
 */
public class AppUpgradeDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Nová verze aplikace")
                .setMessage("Pro aktualizaci obsahu je potřeba nainstalovat novou verzi aplikace.")
                .setPositiveButton("Aktualizovat", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getActivity().getPackageName()));
                        Intents.startSafe(getActivity(), intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
