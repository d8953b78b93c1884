/*
 * Edits a profile's sex, intro and head image, starting from the UserData passed in the data
 * extra. Edits are copied into the model only when save is tapped, and a ProfileSaveTask is then
 * started, only while saveTask is null. Tapping the head image offers camera or gallery, and that
 * result is handed to EditHeadActivity. An OK result from the editor reloads the head image. Both
 * the image-load task and the save task are cancelled on destroy.
 */
package com.baidu.tieba_mini_danbabaoliao.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.baidu.adp.widget.image.LoadedImage;
import com.baidu.tieba_mini_danbabaoliao.BaseActivity;
import com.baidu.tieba_mini_danbabaoliao.R;
import com.baidu.tieba_mini_danbabaoliao.data.UserData;
import com.baidu.tieba_mini_danbabaoliao.model.PersonChangeModel;
import com.baidu.tieba_mini_danbabaoliao.pb.WriteChoiceListener;
import com.baidu.tieba_mini_danbabaoliao.write.ForumWriteLauncher;

/**
 * 修改个人资料: sex, intro and the head image.
 */
public class PersonChangeActivity extends BaseActivity {
    /**
     * Request code used to open EditHeadActivity, checked in onActivityResult after the camera and
     * gallery codes.
     */
    private static final int REQUEST_EDIT_HEAD = 1200003;

    View imageProgress = null;
    View saveButton = null;
    ImageView headImage = null;
    LoadedImage headImageData = null;
    PersonHeadImageTask headImageTask = null;
    ProfileSaveTask saveTask = null;
    DialogInterface.OnCancelListener saveCancelListener = null;

    private PersonChangeModel model = null;
    private RadioButton boyButton = null;
    private RadioButton girlButton = null;
    private EditText introEdit = null;

    /**
     * Starts the screen for a result; the UserData travels as the Serializable extra data, which
     * onCreate reads back.
     */
    public static void start(Activity activity, UserData data, int requestCode) {
        Intent intent = new Intent(activity, PersonChangeActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_change_activity);
        model = new PersonChangeModel((UserData) getIntent().getSerializableExtra("data"));
        imageProgress = findViewById(R.id.image_progress);
        saveButton = findViewById(R.id.save);
        headImage = (ImageView) findViewById(R.id.head_image);
        boyButton = (RadioButton) findViewById(R.id.sex_boy);
        girlButton = (RadioButton) findViewById(R.id.sex_girl);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        // Sex 1 checks the boy button and 2 the girl button; any other value leaves both
        // unchecked.
        boyButton.setChecked(model.getPersonData().getSex() == 1);
        girlButton.setChecked(model.getPersonData().getSex() == 2);
        introEdit.setText(model.getPersonData().getIntro());
        findViewById(R.id.back).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        saveCancelListener = new SaveCancelListener(this);
        loadHeadImage();
    }

    private void loadHeadImage() {
        // Only one load runs at a time: a new one cancels the previous task first.
        if (headImageTask != null) {
            headImageTask.cancel();
        }
        headImageTask = new PersonHeadImageTask(this);
        headImageTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (headImageTask != null) {
            headImageTask.cancel();
        }
        if (saveTask != null) {
            saveTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v == saveButton && saveTask == null) {
            // With neither button checked, the stored sex keeps its old value; for example, 0
            // stays 0.
            if (boyButton.isChecked()) {
                model.getPersonData().setSex(1);
            } else if (girlButton.isChecked()) {
                model.getPersonData().setSex(2);
            }
            model.getPersonData().setIntro(introEdit.getText().toString());
            // saveTask stays non-null while a save is held, so further save taps fall through to
            // the other branches.
            saveTask = new ProfileSaveTask(this, model);
            saveTask.execute();
        } else if (v == headImage) {
            new AlertDialog.Builder(this).setItems(new String[] { getString(R.string.take_photo), getString(R.string.pick_photo) },
                    new WriteChoiceListener(this)).show();
        }
        // The base activity also sees every click, after the branch above.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from any request are ignored, including a cancelled head edit.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A camera or gallery photo is not applied here; its request code and uri go on to the
        // editor.
        if (requestCode == ForumWriteLauncher.REQUEST_CAMERA || requestCode == ForumWriteLauncher.REQUEST_GALLERY) {
            // The head image is edited on its own screen, which saves it.
            EditHeadActivity.start(this, requestCode, REQUEST_EDIT_HEAD, data == null ? null : data.getData(), null);
        } else if (requestCode == REQUEST_EDIT_HEAD) {
            // The delete action drops the head image file; the placeholder shows in its place.
            if (data != null && EditHeadActivity.deleteAction.equals(data.getAction())) {
                deleteFile(EditHeadActivity.HEAD_FILE);
            }
            // Runs after either editor outcome, so the shown image follows the saved file or its
            // removal.
            loadHeadImage();
        }
    }
}
