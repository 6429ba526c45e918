package com.dorvanex.treasuryyitong.ui.my.real_name;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvanex.treasuryyitong.R;
import com.dorvanex.treasuryyitong.appliction.DashApplication;
import com.dorvanex.treasuryyitong.base.BaseMVPActivity;
import com.dorvanex.treasuryyitong.presenter.MyPresenter;
import com.dorvanex.treasuryyitong.retrofit.MyInterfaces;
import com.dorvanex.treasuryyitong.utils.MyUtils;
import com.dorvanex.treasuryyitong.view.ForbidClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名认证第一步：选择并上传身份证正面、背面照片，再填写身份信息
 */
public class Certification_Positive_Activity extends BaseMVPActivity<Certification_Positive_Activity, MyPresenter<Certification_Positive_Activity>> {

    /**
     * Used as picker request codes and as the side in upload; they must differ from
     * CERTIFICATION_2_TO_CERTIFICATION_SQ_req, which onActivityResult checks first.
     */
    private static final int FRONT = 1;
    private static final int BACK = 2;
    /**
     * Null until that side's upload succeeds; a later upload replaces the value.
     */
    private String frontUrl;
    private String backUrl;

    @Override
    public MyPresenter<Certification_Positive_Activity> initPresenter() {
        if (myPresenter == null) {
            myPresenter = new MyPresenter<>();
        }
        return myPresenter;
    }

    @Override
    public void getLodeurl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_positive_);
        findViewById(R.id.certification_positive_Fan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pick(R.id.certification_positive_front, FRONT);
        pick(R.id.certification_positive_back, BACK);
        findViewById(R.id.certification_positive_next).setOnClickListener(new ForbidClickListener() {
            @Override
            public void forbidClick(View v) {
                // The front is checked first, so with neither uploaded only the front prompt
                // shows.
                if (frontUrl == null) {
                    MyUtils.setToast("请上传身份正面照片");
                } else if (backUrl == null) {
                    MyUtils.setToast("请上传身份背面照片");
                } else {
                    Intent intent = new Intent(Certification_Positive_Activity.this, Certification_SQ_Activity.class);
                    intent.putExtra("frontUrl", frontUrl);
                    intent.putExtra("backUrl", backUrl);
                    // Started for a result so the next step can close this screen when it
                    // completes.
                    startActivityForResult(intent, DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_req);
                }
            }
        });
    }

    private void pick(int id, final int requestCode) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells onActivityResult which side the picked image is for.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only that exact result code closes this screen; backing out of the next step returns
        // here with both URLs kept.
        if (requestCode == DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_req && resultCode == DashApplication.CERTIFICATION_2_TO_CERTIFICATION_SQ_res) {
            finish();
        } else if ((requestCode == FRONT || requestCode == BACK) && resultCode == RESULT_OK && data != null) {
            upload(requestCode, data.getData());
        }
    }

    /**
     * 上传照片（file/upload），记下服务器返回的地址
     */
    private void upload(final int side, Uri uri) {
        // The whole image is kept in memory; the same bytes are uploaded and, after success,
        // decoded for the preview.
        final byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            MyUtils.setToast("照片读取失败");
            return;
        }
        // The part is named "file" with filename front.jpg or back.jpg and is always labelled
        // image/jpeg, whatever the picked format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", side == FRONT ? "front.jpg" : "back.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        myPresenter.upPreContent(MyPresenter.getSearchApi().uploadFile2(part), new MyInterfaces() {
            @Override
            public void chenggong(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (!"2000".equals(jsonObject.getString("code"))) {
                        MyUtils.setToast(jsonObject.getString("message"));
                        return;
                    }
                    // The server's address for the upload comes from data.url; a missing field
                    // lands in the upload-failed toast.
                    String url = jsonObject.getJSONObject("data").getString("url");
                    if (side == FRONT) {
                        frontUrl = url;
                    } else {
                        backUrl = url;
                    }
                    ImageView image = (ImageView) findViewById(side == FRONT ? R.id.certification_positive_front : R.id.certification_positive_back);
                    // The preview is decoded from the local bytes, not fetched from the URL, and
                    // appears only after the server accepted the upload.
                    image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (JSONException e) {
                    MyUtils.setToast("照片上传失败");
                }
            }

            @Override
            public void shibai(String str) {
                MyUtils.setToast(str);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen goes away.
        myPresenter.setonDestroy();
    }
}
