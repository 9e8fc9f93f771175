/*
 * Shows upload progress while pictures from a shared static bitmap cache are sent one at a time,
 * then finishes according to the "photos" mode passed in the intent. In the group-send modes, each
 * picture is posted as an image message to tag, group or user recipients, and each success
 * callback starts the next send. In the other modes, each picture is uploaded and its returned
 * URLs and size are appended to imageInfos; a Handler message then triggers the next upload. After
 * the last picture the activity either returns to the talking screen or publishes a dynamic with
 * the collected image data and opens the success screen. Leaving by back sets the cancelled flag,
 * cancels pending requests and clears the cache (in sendAllPhoto mode, only after the user
 * confirms).
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.presenter.guidertalking.BitmapCache;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SubmitLoadingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code set when publishing succeeds, together with the intent that opens the success
     * screen.
     */
    public static final int RESULT_SUBMITTED = 0;

    public static final int RESULT_BACK = 1;

    private TextView percentText;

    private ImageView previewImage;

    private ProgressBar progressBar;

    /**
     * Number of successful uploads so far. It also indexes the bitmap whose info is being recorded
     * in the upload callback.
     */
    private int uploadedCount;

    /**
     * Index of the picture currently being group-sent. It starts at 0 so initView previews and
     * sends the first picture, and it advances only in the sendGroupImages callback.
     */
    private int imageIndex = 0;

    /**
     * Accumulates one "allUrl,height,width,halfUrl" entry per uploaded picture, each followed by
     * the ~#a6 separator.
     */
    private StringBuffer imageInfos = new StringBuffer();

    private StringBuffer productInfos = new StringBuffer();

    private ArrayList<ProductInfoBean> productList;

    /**
     * Product entries joined by the separator, without a trailing one. It stays empty when there
     * are no products.
     */
    private String productSummary = "";

    /**
     * Holds a reference to one of the static cache lists, not a copy, so clearing the cache
     * empties this list too.
     */
    private List<Bitmap> bitmaps;

    private DynamicDetailAddingInfoBean detailInfo;

    /**
     * The first "half" URL returned by the upload; it is forwarded to the success screen for
     * sharing.
     */
    private String picUrl = "";

    /**
     * Mode read from the intent extra "photos". It selects the cache list, the send path and the
     * finishing step.
     */
    private String photosType = "";

    /**
     * Set by back navigation so that group-send callbacks arriving late stop chaining further
     * sends.
     */
    private boolean cancelled;

    private File tempFile;

    public String tagIds;

    public String groupId;

    private String toUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_published_state, R.layout.title_default);

    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.tv_title)).setText("发表中...");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_publising_publishstate);
        percentText = (TextView) findViewById(R.id.tv_publishpercent_publishstate);
        previewImage = (ImageView) findViewById(R.id.img_publishimg_publishstate);

        Intent intent = getIntent();
        // photosType is dereferenced immediately below, so callers must supply the "photos" extra.
        photosType = intent.getStringExtra("photos");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");
        toUser = intent.getStringExtra("toUser");

        // Camera modes read the camera list and gallery modes read the general list. Any other
        // value is the publish flow, which also reads the detail and product extras.
        if (photosType.equals("yesphoto") || photosType.equals("sendAllCamera")) {
            bitmaps = BitmapCache.bitmapList;
        } else if (photosType.equals("photopic") || photosType.equals("sendAllPhoto")) {
            bitmaps = BitmapCache.bitmaps;
        } else {
            detailInfo = (DynamicDetailAddingInfoBean) intent.getSerializableExtra("info");
            productList = (ArrayList<ProductInfoBean>) intent.getSerializableExtra("ductInfoList");
            buildProductInfo(productList);
            bitmaps = BitmapCache.bitmaps;
        }

        // Any exception here, for example get(0) on an empty list, is reported as a poor-quality
        // image and returns to the talking screen.
        try {
            Bitmap bitmap = bitmaps.get(imageIndex);
            if (bitmap == null) {
                showImageError();
            } else {
                previewImage.setImageBitmap(bitmap);

                // Encodes the first picture as a string at quality 75. Later pictures are encoded
                // the same way in the handler or in the group-send callback.
                String encoded = BitmapUtils.bitmapToString(bitmap, 75);
                if (photosType.equals("sendAllPhoto") || photosType.equals("sendAllCamera")) { // 选择群发
                    sendGroupImages(encoded, "");
                } else if (photosType.equals("yesphoto")) {
                    uploadImage("", encoded);
                } else {
                    uploadImage("", encoded);
                }
            }
        } catch (Exception e) {
            showImageError();
        }
    }

    /**
     * Shared failure exit: shows a toast, empties every cache list, then returns to the talking
     * screen with result 8.
     */
    private void showImageError() {
        ToastUtils.showToast(SubmitLoadingActivity.this, "图片像素太差，请重新选择图片！");
        clearCachedImages();
        returnToGuiderTalking();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibt_back:// 重写返回键事件
            // Only the gallery group-send mode asks for confirmation; every other mode cancels at
            // once.
            if (photosType.equals("sendAllPhoto")) {
                showExitDialog();
            } else {
                // Set before cancelling so that any callback still arriving in group-send mode
                // skips the next send.
                cancelled = true;
                ApiClient.getInstance().cancelRequests(SubmitLoadingActivity.this);
                clearCachedImages();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
            break;
        }
    }

    /**
     * Clears all four static lists. Because bitmaps refers to one of them, bitmaps is also empty
     * afterwards.
     */
    private void clearCachedImages() {
        if (BitmapCache.bitmaps.size() > 0) {
            BitmapCache.bitmaps.clear(); // 发动态的图片集合
        }

        if (BitmapCache.paths.size() > 0) {
            BitmapCache.paths.clear();
        }

        if (BitmapCache.cachedBitmaps.size() > 0) {
            BitmapCache.cachedBitmaps.clear();
        }

        if (BitmapCache.bitmapList.size() > 0) {
            BitmapCache.bitmapList.clear(); // 拍照图片集合
        }
    }

    /**
     * Builds "localItemId,itemType" entries, each ending with the 4-character separator, then
     * drops the last separator. For example, products 7/1 and 8/0 give "7,1~#a68,0".
     */
    private void buildProductInfo(ArrayList<ProductInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            productInfos.append(list.get(i).getLocalItemId() + "," + list.get(i).getItemType() + "~#a6");
        }

        if (productInfos.length() > 4) {
            productSummary = new String(productInfos.substring(0, productInfos.length() - 4));
        }
    }

    /**
     * imageUncompleted is 1 in the photopic and yesphoto modes and 0 otherwise, and is sent as a
     * string. count is the total number of pictures to upload.
     */
    private void uploadImage(String fileName, String imageString) {
        int imageUncompleted = 0;
        if (photosType.equals("photopic") || photosType.equals("yesphoto")) {
            imageUncompleted = 1;
        }
        int count = bitmaps.size();

        uploadPhotos(fileName, imageString, imageUncompleted + "", count);
    }

    private void uploadPhotos(String fileName, String imageString, String imageUncompleted, final int count) {
        ApiClient.getInstance().uploadImages(new HttpCallback(this) {

            @Override
            public void onResult(HttpResponse response) throws Exception {
                if (response.isSuccess()) {
                    String info = response.getData().toString();
                    JSONObject json = new JSONObject(info);
                    // Only the first picture's "half" URL is kept in picUrl; every picture's URL
                    // pair goes into imageInfos.
                    String halfUrl = json.getString("half");
                    if (StringUtils2.isEmpty(picUrl)) {
                        picUrl = halfUrl;
                    }

                    String allUrl = json.getString("all");
                    // Each success adds 100 / size using integer division. With three pictures
                    // each success adds 33, reaching 99 before the final branch sets 100.
                    progressBar.setProgress(progressBar.getProgress() + 100 / bitmaps.size());
                    percentText.setText(progressBar.getProgress() + "%");
                    // uploadedCount still points at the picture just uploaded; it is incremented
                    // only after that picture's height and width are recorded.
                    previewImage.setImageBitmap(bitmaps.get(uploadedCount));

                    imageInfos.append(allUrl + "," + bitmaps.get(uploadedCount).getHeight() + ","
                            + bitmaps.get(uploadedCount).getWidth() + "," + halfUrl + "~#a6");
                    uploadedCount++;

                    // While pictures remain, the next index is posted to the handler, so the next
                    // upload starts from the message queue rather than inside this callback. With
                    // three pictures, counts 1 and 2 post a message, and count 3 falls through to
                    // the finishing branch.
                    if (count > 1 && uploadedCount <= count - 1) {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 1;
                        msg.arg2 = uploadedCount;
                        handler.sendMessage(msg);
                    } else if (count == uploadedCount) {
                        progressBar.setProgress(100);
                        percentText.setText("100%");
                        previewImage.setImageBitmap(bitmaps.get(count - 1));

                        // Camera mode returns to the talking screen. Gallery mode clears the cache
                        // first. The publish flow sends the text, the product summary and the full
                        // imageInfos string, trailing separator included.
                        if (photosType.equals("yesphoto")) {
                            returnToGuiderTalking();
                            if (tempFile != null) {
                                tempFile.deleteOnExit();
                            }
                        } else if (photosType.equals("photopic")) {
                            clearCachedImages();
                            returnToGuiderTalking();
                        } else {
                            publishDynamic(detailInfo.getContent(), productSummary, new String(imageInfos));
                        }

                        ToastUtils.showToast(SubmitLoadingActivity.this, "图片上传成功！");
                    }
                } else {
                    ToastUtils.showToast(SubmitLoadingActivity.this, response.getMessage());
                }
            }

            @Override
            public void onError(int errorCode) {
                // A failed upload only shows a toast. No further upload is chained, so progress
                // stays where it is.
                ToastUtils.showToast(SubmitLoadingActivity.this, "上传失败，请检查网络");
            }

        }, fileName, imageString, imageUncompleted);
    }

    /**
     * Reports result code 8 with a "backway" extra to the caller, then closes.
     */
    private void returnToGuiderTalking() {
        Intent intent1 = new Intent(SubmitLoadingActivity.this, GuiderTalkingActivity.class);
        intent1.putExtra("backway", "backway");
        setResult(8, intent1);
        this.closeActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same handling as the back button; a held key (repeat count above 0) is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 重写返回键事件
            if (photosType.equals("sendAllPhoto")) {
                showExitDialog();
            } else {
                cancelled = true;
                ApiClient.getInstance().cancelRequests(SubmitLoadingActivity.this);
                clearCachedImages();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

        }
        return false;
    }

    /**
     * 发表动态
     */
    private void publishDynamic(final String content, final String summary, String imageInfo) {
        // The request is sent under the id of the guider currently held in the shared settings.
        int guiderId = AppSettings.currentGuider.getGuiderId();
        ApiClient.getInstance().publishDynamic(guiderId, content, summary, imageInfo, new ApiResponseListener(this) {
            @Override
            public void onSuccess(org.json.JSONObject jsonObject) {
                ResponseWrapper response = new ResponseWrapper(jsonObject);
                if (response.isSuccess()) {
                    // The new dynamic's id, the text and the first "half" URL are each forwarded
                    // only when non-empty; the success screen builds its share link from them.
                    String id = response.getString("id");
                    clearCachedImages();
                    Intent intent = new Intent();
                    if (!StringUtils2.isEmpty(id)) {
                        intent.putExtra("id", id);
                    }
                    if (!StringUtils2.isEmpty(content)) {
                        intent.putExtra("summary", content);
                    }
                    if (!StringUtils2.isEmpty(picUrl)) {
                        intent.putExtra("picurl", picUrl);
                    }
                    intent.setClass(SubmitLoadingActivity.this, SubmitSuccessActivity.class);
                    SubmitLoadingActivity.this.openActivity(intent, true);
                    setResult(RESULT_SUBMITTED, intent);
                } else {
                    ToastUtils.showToast(SubmitLoadingActivity.this, "发表动态失败");
                    SubmitLoadingActivity.this.closeActivity();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                ToastUtils.showToast(SubmitLoadingActivity.this, "发表动态失败，请检查网络");
                SubmitLoadingActivity.this.closeActivity();
            }
        });
    }

    /**
     * Acts only on arg1 == 1. arg2 is the index of the next picture, which is encoded at quality
     * 75 and uploaded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case 1:
                String encoded = BitmapUtils.bitmapToString(bitmaps.get(msg.arg2), 75);
                uploadImage("", encoded);
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 选择对象时的批量发送方法
     */
    private void sendGroupImages(String imageString, String imageName) {
        // The recipient kind comes from the first non-empty value among tagIds (0), groupId (1)
        // and toUser (2). If all are empty, type stays 0 and id is tagIds.
        int type = 0;
        String id = "";
        if (!StringUtils2.isEmpty(tagIds)) {
            type = 0;
        } else if (!StringUtils2.isEmpty(groupId)) {
            type = 1;
        } else if (!StringUtils2.isEmpty(toUser)) {
            type = 2;
        }

        if (type == 0) {
            id = tagIds;
        } else if (type == 1) {
            id = groupId;
        } else if (type == 2) {
            id = toUser;
        }

        com.alibaba.fastjson.JSONObject sendJson = new com.alibaba.fastjson.JSONObject();
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Removing the separators leaves fourteen digits in year, month, day, hour, minute, second
        // order. The image name is "sendAllPic_", those digits and ".jpg".
        String dateString = formatter.format(currentTime).replace("-", "").replace(" ", "").replace(":", "");
        imageName = "sendAllPic_" + dateString + ".jpg";
        sendJson.put("imageName", imageName);
        sendJson.put("imageData", imageString);
        // Sends the JSON holding the image name and encoded data as the message content, with the
        // image-message type string and the recipient kind as text.
        ApiClient.getInstance().sendGroupMessage("", "", sendJson.toJSONString(), "RC:ImgMsg", Integer.toString(type),
                id, 0, new HttpCallback(this) {
                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        // While pictures remain and nothing was cancelled, each success sends the
                        // next picture. After the last one, the index resets, the cache is cleared
                        // and the activity closes.
                        if (imageIndex + 1 < bitmaps.size()) {
                            if (!cancelled) {
                                progressBar.setProgress(progressBar.getProgress() + 100 / bitmaps.size());
                                percentText.setText(progressBar.getProgress() + "%");
                                previewImage.setImageBitmap(bitmaps.get(imageIndex));
                                imageIndex = imageIndex + 1;
                                sendGroupImages(BitmapUtils.bitmapToString(bitmaps.get(imageIndex), 75), "");
                            }
                        } else {
                            progressBar.setProgress(100);
                            percentText.setText("100%");
                            if (!cancelled) {
                                previewImage.setImageBitmap(bitmaps.get(imageIndex));
                                ToastUtils.showToast(SubmitLoadingActivity.this, "群发送成功");
                                imageIndex = 0;
                                clearCachedImages();
                                closeActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A failed send stops the chain and closes the screen; the cache is not
                        // cleared on this path.
                        ToastUtils.showToast(SubmitLoadingActivity.this, "群发送失败");
                        closeActivity();
                    }
                });
    }

    /**
     * Confirming runs the same cancel-and-clear steps as the other back paths but closes through
     * closeActivity. Choosing cancel only dismisses the dialog, and sending carries on.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(SubmitLoadingActivity.this).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled = true;
                        clearCachedImages();
                        ApiClient.getInstance().cancelRequests(SubmitLoadingActivity.this);
                        closeActivity();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

}
