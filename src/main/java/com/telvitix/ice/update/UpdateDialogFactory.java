/*
 * Builds the two update prompts and shows each one at once, returning the shown dialog. Both send
 * the positive button to UpgradeService.downloadApk with an empty string, so the service must
 * already hold the URL it will download.
 */
package com.telvitix.ice.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.telvitix.ice.R;

public class UpdateDialogFactory {


    public static Dialog createForceDialog(Context context, final UpgradeService service) {
        // Created up front but shown only after the user confirms. Back press and outside touch
        // cannot cancel it, so in the forced case it stays over the screen while the download
        // runs.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.dialog_updata_message));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        String confirmationUpdate = context.getResources().getString(R.string.update);
        // setCancelable(false) on the builder, together with setCanceledOnTouchOutside(false)
        // below, leaves the positive button as the only way to close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getResources().getString(R.string.dialog_updata_title))
                .setPositiveButton(confirmationUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        service.downloadApk("");
                        progressDialog.show();
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }


    public static Dialog createNormalDialog(Context context, String msg,
                                            final UpgradeService upgradeService) {
        String confirmationUpdate = context.getResources().getString(R.string.update);
        String cancelUpdate = context.getResources().getString(R.string.dialog_update_cancel);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.dialog_updata_title))
                .setMessage(context.getResources().getString(R.string.dialog_updata_message))
                .setMessage(msg)
                .setPositiveButton(confirmationUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        upgradeService.downloadApk("");
                    }
                })
                .setNegativeButton(cancelUpdate, new DialogInterface.OnClickListener() {

                    // Cancel only dismisses the dialog and calls no service method, so no download
                    // starts.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
        return alertDialog;
    }
}
