/*
 * Base screen giving subclasses a permission request helper and a two-button alert helper. When
 * the system says a rationale should be shown, the permission request waits behind a dialog. Only
 * the most recently shown dialog is kept, and onStop dismisses it if it is still showing.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.weltevik.autocutpaste.R;

public class BaseActivity extends AppCompatActivity {

    private AlertDialog mAlertDialog;

    protected void onStop() {
        super.onStop();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * In the rationale case the permission is requested only when the user presses OK; Cancel has
     * no listener, so no permission result arrives for that request code.
     */
    protected void requestPermission(final String permission, String rationaleMessage, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationaleMessage,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this,
                            new String[]{permission}, requestCode);
                    }
                }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this,
                new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // Stores the shown dialog so onStop can dismiss it; a later call replaces the reference,
        // so an earlier dialog that is still open is not tracked.
        mAlertDialog = builder.show();
    }
}
