/*
 * Shows a captured photo and submits it with an appeal. It reads the AppealParam from its intent
 * and the BioassayManager from OneSdkManager. It receives the photo through a bus event, shows it
 * and reports the outcome. uploadPhoto then encrypts the processed image with a freshly generated
 * key and hands it to AppealSubmitModel, and PhotoSubmitCallback reacts to the reply. Appeal-done
 * and force-exit events close the page, while back press posts an exit event and reports a user
 * cancel before finishing.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ninetysixagviol.OneSdkManager;
import com.didi.sdk.view.dialog.CommonDialog;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.event.AppealDoneEvent;
import com.didi.security.diface.appeal.event.AppealExitEvent;
import com.didi.security.diface.appeal.event.TakePhotoDoneEvent;
import com.didi.security.diface.appeal.model.AppealSubmitModel;
import com.didi.security.diface.bioassay.BioassayManager;
import com.didi.security.diface.image.ImageUtils;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.dfbasesdk.crypto.CryptoUtils;
import com.didichuxing.dfbasesdk.event.ForceExitEvent;
import com.didichuxing.dfbasesdk.http.upload.UploadFile;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 图片提交页面
 */
public class PhotoSubmitAct extends DiSafetyBaseActivity {

    /**
     * The intent extra under which start stores the Serializable AppealParam and parseIntent reads
     * it back.
     */
    public static final String PARAM_KEY = "param";
    /**
     * File name given to the encrypted photo in the upload.
     */
    static final String FILE_NAME = "face.jpg";

    BioassayManager bioassayManager;
    private AppealParam appealParam;

    private ImageView topPhotoView;
    private ImageView photoView;
    private Button submitButton;

    /**
     * Start time passed to both photo result reports; this class only reads it.
     */
    long startTime;
    /**
     * Bytes of the latest photo event, which uploadPhoto reads; the submit button is enabled only
     * after those bytes decode to a bitmap.
     */
    private byte[] photoBytes;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
     * context, start this screen.
     */
    public static void start(Context context, AppealParam appealParam){
        Intent intent = new Intent(context, PhotoSubmitAct.class);
        intent.putExtra(PARAM_KEY, appealParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.onesdk_face_photo_submit_layout;
    }

    @Override
    protected void parseIntent(Intent intent) {
        appealParam = (AppealParam) intent.getSerializableExtra(PARAM_KEY);
        // The cast requires the current module manager to be a BioassayManager; any other type
        // throws ClassCastException here.
        bioassayManager = (BioassayManager) OneSdkManager.getModuleManager();
    }

    @Override
    protected void initView() {
        final TextView note = (TextView) findViewById(R.id.note1);
        note.setTextColor(getResources().getColor(R.color.df_appeal_title_color_hxz));
        photoView = (ImageView) findViewById(R.id.iv_appeal_photo);
        photoView.setOnClickListener(new PhotoSubmitFaceClickListener(this));
        topPhotoView = (ImageView) findViewById(R.id.iv_appeal_photo_top);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Styles 1, 2 and 3 pick themed button backgrounds, and any other style the default; with
        // no param the layout's own background stays.
        if (OneSdkManager.getParam() != null) {
            int themeId = OneSdkManager.getParam().style;
            if (themeId == 1) {
                submitButton.setBackgroundResource(R.drawable.onesdk_face_hxz_btn_bg_out);
            } else if (themeId == 2) {
                submitButton.setBackgroundResource(R.drawable.onesdk_face_pink_btn_bg_out);
            } else if (themeId == 3) {
                submitButton.setBackgroundResource(R.drawable.onesdk_face_honghu_btn_bg_out);
            } else {
                submitButton.setBackgroundResource(R.drawable.onesdk_face_default_btn_bg_out);
            }
        }
        submitButton.setOnClickListener(new PhotoSubmitRetakeClickListener(this));
        findViewById(R.id.title_left_btn).setOnClickListener(new PhotoSubmitSkipClickListener(this));
    }


    @Subscribe
    public void onAppealDoneEvent(AppealDoneEvent event) {
        finish();
    }

    @Subscribe
    public void onTakePhotoDoneEvent(TakePhotoDoneEvent event) {

        final String photoPath = event.photoPath;
        photoBytes = event.photoData;

        // decodeByteArray returns null for bytes it cannot decode; that case reports result 0 and
        // leaves the image, the placeholder and the button as they were.
        Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);

        if (bitmap == null) {
            long endTime = System.currentTimeMillis();
            bioassayManager.getReporter().reportPhotoResult(0, startTime, endTime);
            return;
        }

        // On a successful decode it reports 1 over the same start time, then enables submit, shows
        // the photo and hides the top placeholder image.
        bioassayManager.getReporter().reportPhotoResult(1, startTime, System.currentTimeMillis());
        submitButton.setEnabled(true);
        photoView.setImageBitmap(bitmap);
        topPhotoView.setVisibility(View.INVISIBLE);

    }

    @Subscribe
    public void onForceExitEvent(ForceExitEvent eventForceExit) {
        finish();
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected boolean handleBackPressed() {
        // Posts AppealExitEvent and reports USER_CANCEL with null data before finishing; returning
        // true marks the back press as handled.
        BusUtils.post(new AppealExitEvent());
        bioassayManager.getCallback().onResult(ResultCode.USER_CANCEL, null);
        finish();
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including returns from other screens.
        bioassayManager.getReporter().reportResume();
    }

    final void uploadPhoto() {

        // The loading view is shown before the request and handed to PhotoSubmitCallback, which
        // dismisses it when the reply arrives.
        DiSafetyLoading loadingView = new DiSafetyLoading(this);
        loadingView.setText(OneSdkManager.getString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
        loadingView.setIconRes(R.drawable.safety_onesdk_loading);
        loadingView.show();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<UploadFile> params = new ArrayList<>();

        // Each upload gets a new key: its encrypted form goes into the "sc" parameter, and the raw
        // key encrypts the photo below.
        byte[] aesKey = CryptoUtils.generateKey();
        // These changes are made to the AppealParam object read from the intent, so they stay on
        // it for any later upload.
        appealParam.name = "";
        appealParam.addParam("sc", CryptoUtils.encryptKey(aesKey));

        // names and params are passed side by side, one entry each here.
        names.add("bareHeadPhoto");

        // The photo is processed by ImageUtils and then encrypted, so the uploaded face.jpg holds
        // the encrypted bytes.
        UploadFile param2 = new UploadFile(
                CryptoUtils.encrypt(
                        ImageUtils.processPhoto(photoBytes), aesKey),
                FILE_NAME);

        params.add(param2);

        AppealSubmitModel uploadPhoto = new AppealSubmitModel(this);
        uploadPhoto.submit(appealParam, names, params, new PhotoSubmitCallback(this, loadingView), 0);

    }

    final void showSuccessDialog() {
        // setCancelable(false) means the dialog ends only through its positive button, handled by
        // PhotoSubmitDialogClickListener.
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setIcon(getResultImageRes())
                .setMessage(getString(R.string.df_appeal_success_note))
                .setCancelable(false)
                .setPositiveButton(R.string.df_I_know, new PhotoSubmitDialogClickListener(this))
                .create();
        commonDialog.show(getSupportFragmentManager(), "");
    }

    private int getResultImageRes() {
        // Style 3 and any style other than 1 or 2 give the same success image.
        int themeId = OneSdkManager.getParam().style;
        if (themeId == 1) {
            return R.drawable.onesdk_appeal_result_success1;
        } else if (themeId == 2) {
            return R.drawable.onesdk_appeal_result_success2;
        } else if (themeId == 3) {
            return R.drawable.onesdk_appeal_result_success;
        } else {
            return R.drawable.onesdk_appeal_result_success;

        }
    }
}
