package com.baidu.tieba_mini_danbabaoliao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Base of the program's screens: toast, loading dialog, theme and the click hooks.
 */
public class BaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ProgressDialog loadingDialog = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a screen that overrides applyTheme updates its views each
        // time it comes back.
        applyTheme(0);
    }

    /**
     * Applies the theme to the screen's views; only the day theme (0) exists.
     */
    protected void applyTheme(int theme) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener) {
        // Closing first keeps at most one loading dialog; a second call replaces the first.
        closeLoadingDialog();
        // Indeterminate and cancelable; cancelling calls cancelListener.
        loadingDialog = ProgressDialog.show(this, null, text, true, true, cancelListener);
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Frees the images the screen holds.
     */
    public void clearImage() {
    }

    /**
     * Empty hooks; screens override the ones they register for.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destroy so it does not outlive the window it belongs to.
        closeLoadingDialog();
        super.onDestroy();
    }
}
