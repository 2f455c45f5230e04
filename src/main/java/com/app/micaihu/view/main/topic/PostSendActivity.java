package com.app.micaihu.view.main.topic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.analytics.MiscConstants;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.comment.NormalComment;
import com.app.micaihu.bean.topic.SendImageBean;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.net.EncodedParamMap;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.ToastUtil;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：标题、内容，可传图的用户（tansImg 为 "1"）可加图片。
 * 带 MiscConstants.ExtraKeys.answerKey 为 true 时是问答页的提问。
 */
public class PostSendActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String SEND_POST_URL = "http://api.example/topic/leaveWords";
    private static final String SEND_QUESTION_URL = "http://api.questions.example/question/sendQuestion";
    private static final String UPLOAD_IMAGE_URL = "http://api.example/topic/uploadImage";
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int MAX_IMAGES = 9;

    private final String tag = "PostSendActivity";
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView sendButton;
    private LinearLayout imageContainer;
    private View addImageButton;

    private boolean isQuestion;
    private boolean canSendImage;
    private boolean sending;
    private final List<SendImageBean> images = new ArrayList<SendImageBean>();
    private final List<String> imageUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postsend);
        Intent intent = getIntent();
        isQuestion = intent.getBooleanExtra(MiscConstants.ExtraKeys.answerKey, false);
        canSendImage = TextUtils.equals("1", intent.getStringExtra("tansImg"));

        TextView titleView = findViewById(R.id.tv_postsend_title);
        titleEdit = findViewById(R.id.et_postsend_title);
        contentEdit = findViewById(R.id.et_postsend_content);
        sendButton = findViewById(R.id.tv_postsend_send);
        imageContainer = findViewById(R.id.ll_postsend_images);
        addImageButton = findViewById(R.id.iv_postsend_addimage);

        titleView.setText(isQuestion ? R.string.postsend_question_title : R.string.postsend_title);
        contentEdit.setHint(isQuestion ? R.string.postsend_question_hint : R.string.postsend_content_hint);
        findViewById(R.id.tv_postsend_cancel).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        findViewById(R.id.hsv_postsend_images).setVisibility(canSendImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_postsend_cancel) {
            finish();
        } else if (id == R.id.tv_postsend_send) {
            send();
        } else if (id == R.id.iv_postsend_addimage) {
            pickImage();
        }
    }

    private void pickImage() {
        if (images.size() >= MAX_IMAGES) {
            ToastUtil.showToast(getString(R.string.postsend_image_max, MAX_IMAGES));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToCache(data.getData());
        SendImageBean bean = path == null ? null : new SendImageBean(path);
        if (bean == null || bean.getImage() == null || bean.getFile() == null) {
            ToastUtil.showToast(getString(R.string.postsend_image_fail));
            return;
        }
        addImage(bean);
    }

    /**
     * 选中的图片（content 或 file uri）复制成本地文件，SendImageBean 按路径读取
     */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            InputStream in = getContentResolver().openInputStream(uri);
            return in != null && FileIOUtils.writeFileFromIS(file, in) ? file.getPath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void addImage(final SendImageBean bean) {
        images.add(bean);
        final SendImageItem item = new SendImageItem(this, bean.getImage());
        item.findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                images.remove(bean);
                imageContainer.removeView(item);
                addImageButton.setVisibility(View.VISIBLE);
            }
        });
        imageContainer.addView(item, imageContainer.indexOfChild(addImageButton));
        if (images.size() >= MAX_IMAGES) {
            addImageButton.setVisibility(View.GONE);
        }
    }

    private void send() {
        if (sending) {
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(getString(R.string.postsend_content_empty));
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().toLogin(this);
            return;
        }
        setSending(true);
        imageUrls.clear();
        uploadNext();
    }

    private void setSending(boolean sending) {
        this.sending = sending;
        sendButton.setEnabled(!sending);
        sendButton.setText(sending ? R.string.postsend_sending : R.string.postsend_send);
    }

    /**
     * 图片逐张上传，拿到地址后发帖
     */
    private void uploadNext() {
        if (imageUrls.size() >= images.size()) {
            sendPost();
            return;
        }
        byte[] bytes = FileIOUtils.readFile2BytesByStream(images.get(imageUrls.size()).getFile());
        if (bytes == null) {
            setSending(false);
            ToastUtil.showToast(getString(R.string.postsend_image_fail));
            return;
        }
        EncodedParamMap params = new EncodedParamMap();
        params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        params.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
        HttpClient.addCommonParams(params);
        RequestCallback<DataBean<String>> callback = new RequestCallback<DataBean<String>>() {
            @Override
            public void onSuccess(DataBean<String> bean) {
                if (bean.noErrorData()) {
                    imageUrls.add(bean.getData());
                    uploadNext();
                } else {
                    setSending(false);
                    ToastUtil.showToast(bean.getFailureMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                setSending(false);
                ToastUtil.showToast(getString(R.string.neterror));
            }
        };
        Type type = new TypeToken<DataBean<String>>() {
        }.getType();
        HttpClient.request(UPLOAD_IMAGE_URL, type, tag, params, callback);
    }

    private void sendPost() {
        EncodedParamMap params = new EncodedParamMap();
        params.putEncoded("uid", UserManager.getInstance().getUserInfo().getUid());
        params.putEncoded("title", titleEdit.getText().toString().trim());
        params.putEncoded("content", contentEdit.getText().toString().trim());
        params.putEncoded("files", TextUtils.join(",", imageUrls));
        if (!isQuestion) {
            params.putEncoded("topicId", "");
            params.putEncoded("commentId", "");
            params.putEncoded("toUid", "");
            params.putEncoded("type", "0");
        }
        HttpClient.addCommonParams(params);
        RequestCallback<DataBean<NormalComment>> callback = new RequestCallback<DataBean<NormalComment>>() {
            @Override
            public void onSuccess(DataBean<NormalComment> bean) {
                setSending(false);
                if (bean.noError()) {
                    ToastUtil.showToast(getString(R.string.postsend_success));
                    LiveEventBus.get(isQuestion ? "questionSuccess" : "postSuccess").post(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(bean.getFailureMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                setSending(false);
                ToastUtil.showToast(getString(R.string.neterror));
            }
        };
        Type type = new TypeToken<DataBean<NormalComment>>() {
        }.getType();
        HttpClient.request(isQuestion ? SEND_QUESTION_URL : SEND_POST_URL, type, tag, params, callback);
    }

    @Override
    protected void onDestroy() {
        HttpClient.cancelByTag(tag);
        super.onDestroy();
    }
}
