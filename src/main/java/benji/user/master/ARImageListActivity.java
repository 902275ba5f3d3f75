/*
 * Lets the user build a list of images for a display and submit it. The grid adapter's add
 * callback opens a source dialog, and the picked gallery image or camera thumbnail comes back in
 * onActivityResult. That image is saved to one fixed cache file and posted at once by uploadFile
 * on a worker thread. Whatever address the server returns is appended to imageUrlList, and the
 * handler refreshes the grid on the UI thread. The upload button then sends display_id and the
 * collected addresses through PostHttpRequest. On success it opens a web page and closes.
 * imageUrlList is shared by the worker thread, the adapter and that final request, and isUploading
 * keeps per-image uploads one at a time.
 */
package benji.user.master;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import benji.user.master.ac.web.WebViewActivity;
import benji.user.master.adapter.ARImageList_Adapter;
import benji.user.master.http.HttpRequestListener;
import benji.user.master.http.HttpRequestUrl;
import benji.user.master.http.PostHttpRequest;
import benji.user.master.manager.CityManager;
import benji.user.master.manager.UserManager;
import benji.user.master.model.MyHttpAsynResultModel;
import benji.user.master.util.ImageTools;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;
import com.yc.ycnetwork.library.RoundProcessDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表，用来展示上传的图片
 */
public class ARImageListActivity extends BaseActivity {
    private TextView tv_cancel, tv_upload;
    private GridView ar_image_gridview;
    /**
     * Holds the server-returned address of every image the server accepted; the adapter was given
     * this same list instance, so appending to it and notifying the adapter is enough to update
     * the grid.
     */
    private List<String> imageUrlList;
    private ARImageList_Adapter arImageList_Adapter;
    /**
     * Allows only one image upload at a time. It is set before the worker thread starts and
     * cleared when that thread finishes or fails.
     */
    private boolean isUploading;//标记是否正在上传
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (16) from a camera capture
     * (17); they only need to differ from each other.
     */
    private final int CAMERA = 17, PICTURE = 16;
    /**
     * Set once in initEvent to the app cache directory and "ar.png", so every new image overwrites
     * the previous file before it is uploaded.
     */
    private String filePath, fileName;
    /**
     * Taken from the launching intent's extras and sent with the address list by the upload
     * button; it stays null if the extra is absent.
     */
    private String display_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_image_list_activity);
        context = this;
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        ar_image_gridview = (GridView) findViewById(R.id.ar_image_gridview);
        imageUrlList = new ArrayList<>();
        // The adapter calls addImage when the user asks to add a picture, which opens the
        // gallery-or-camera dialog.
        arImageList_Adapter = new ARImageList_Adapter(context, imageUrlList, new ARImageList_Adapter.AddImageCallBack() {
            @Override
            public void addImage() {
                alertDialog();
            }
        });
        ar_image_gridview.setAdapter(arImageList_Adapter);
        initEvent();
    }

    private void initEvent() {
        display_id = getIntent().getStringExtra("display_id");
        // Created here, before any click can reach uploadFile, because uploadFile shows and
        // dismisses this dialog.
        processDialog = new RoundProcessDialog();//进度dialog
        filePath = getCacheDir().getAbsolutePath();
        fileName = "ar.png";
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uploaded image addresses yet, only a toast is shown and no request is
                // made.
                if (imageUrlList.size() == 0) {
                    ToastUtils.showToast(context, "请先添加需要上传的图片");
                } else {
                    // The request carries the addresses already returned by the per-image uploads,
                    // not the image files themselves.
                    new PostHttpRequest(context).uploadImages(new HttpRequestListener() {
                        @Override
                        public void onHttpSuccess(int requestCode, Object obj) {
                            ToastUtils.showToast(context, "图片上传成功!", true);

                            // The web page's query is built from the session token, the city id
                            // and the user id, so getUserInfo must return a user here.
                            String ut = UserManager.getInstance().getUt();
                            String city_id = CityManager.getInstance().getCity_id(context);
                            long user_id = UserManager.getInstance().getUserInfo().getUser_id();

                            String url = "https://wx.market.example/shopplan/index.html?ut=" + ut + "&city_id=" + city_id + "&user_id=" + user_id;

                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", "商品规划");
                            intent.putExtra("url", url);
                            startActivity(intent);

                            // Closing this screen after opening the web page keeps back navigation
                            // from returning to the submitted list.
                            finish();
                        }

                        @Override
                        public void onHttpFail(int requestCode, String errorMsg) {

                        }
                    }, display_id, imageUrlList);
                }
            }
        });
    }

    /**
     * 选择图片来源
     */
    private void alertDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and that would cover a custom layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // Reuses a layout with a top and a bottom row; the texts set at the end label the top row
        // as the gallery and the bottom row as the camera.
        alertDialog.getWindow().setContentView(R.layout.activity_user_info_edit);
        TextView tv_dialog_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_dialog_title);
        TextView tv_top_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_top_title);
        TextView tv_bottom_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_bottom_title);
        LinearLayout ll_top = (LinearLayout) alertDialog.getWindow().findViewById(R.id.ll_top);
        LinearLayout ll_bootom = (LinearLayout) alertDialog.getWindow().findViewById(R.id.ll_bootom);
        //点击事件
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent pictureIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                );
                startActivityForResult(pictureIntent, PICTURE);
            }
        });

        ll_bootom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA);
            }
        });
        tv_dialog_title.setText("图片来源");
        tv_top_title.setText("本地上传");
        tv_top_title.setTextColor(Color.parseColor("#333333"));
        tv_bottom_title.setText("拍照上传");
        tv_bottom_title.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread; the worker thread sends message 0 here after adding an address, and the message
     * content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            arImageList_Adapter.notifyDataSetChanged();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera, or a result without data, is ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PICTURE) {
                Uri selectedImage = data.getData();
                // The DATA column gives the file system path of the chosen image, which ImageTools
                // needs.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null,
                        null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String picturePath = c.getString(columnIndex);
                        // The image is loaded through ImageTools with size arguments 400 and 400
                        // before rotation.
                        Bitmap bitmap = ImageTools.getBitmapfromFile(picturePath, 400, 400);
                        //获取系统选择的相册图片方向并处理
                        Matrix matrix = new Matrix();
                        // The degree read from the file is applied so the saved image is upright;
                        // for example 90 turns the bitmap a quarter turn, and createBitmap returns
                        // a new bitmap with the matrix applied and filtering on.
                        matrix.postRotate(ImageTools.readPictureDegree(picturePath));
                        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ImageTools.saveBitmap2File(context, bitmap2, filePath, fileName);
                        //上传
                        uploadFile(new File(filePath, fileName));
                    }
                    // The cursor is closed whether or not a row was found; with no row, nothing is
                    // saved or uploaded.
                    c.close();
                } else {
                    ToastUtils.showToast(context, "照片获取异常");
                }
            } else if (requestCode == CAMERA) {
                // Without an output location, the camera returns only a small thumbnail bitmap
                // under the "data" extra, and that thumbnail is what gets saved and uploaded.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                ImageTools.saveBitmap2File(context, bitmap, filePath, fileName);
                //上传
                uploadFile(new File(filePath, fileName));
            }
        }
    }

    /**
     * 上传图片文件
     *
     * @param file 要上传的文件
     */
    private void uploadFile(final File file) {
        // While one upload is running, a new image is rejected with a toast rather than queued,
        // even though it has already overwritten the cache file.
        if (isUploading) {
            ToastUtils.showToast(context, "图片上传中,请稍候");
            return;
        }
        // A missing file is dropped silently, with no toast and no change to the flag.
        if (file != null && file.exists()) {
            isUploading = true;
            processDialog.showRoundProcessDialog(context, null, false);
            // Network I/O runs off the main thread; the only grid update goes back through the
            // handler.
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("https://api.market.example/user/upload.json");//上传文件的服务器路径
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        // The file bytes form the whole request body with this content type, not a
                        // multipart form.
                        conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
                        conn.setRequestMethod("POST");
                        OutputStream os = conn.getOutputStream();
                        FileInputStream fis = new FileInputStream(file);
                        // Copies the file to the connection in chunks of up to 1024 bytes, writing
                        // only the len bytes each read returned.
                        byte[] b = new byte[1024];
                        int len;
                        while ((len = fis.read(b)) != -1) {
                            os.write(b, 0, len);
                        }
                        fis.close();
                        os.flush();
                        os.close();
                        // Getting the input stream sends the request and waits for the reply body,
                        // which is then read one byte at a time into sb.
                        InputStream in = conn.getInputStream();
                        b = new byte[1];
                        StringBuffer sb = new StringBuffer();
                        while (in.read(b) != -1) {
                            sb.append(new String(b));
                        }
                        // The reply is parsed as JSON, and on success its data field, as a string,
                        // is the uploaded image's address.
                        MyHttpAsynResultModel model = JsonUtil.jsonToBean(sb.toString(), MyHttpAsynResultModel.class);
                        // Any other result code adds nothing and sends no message, so the grid
                        // stays as it was.
                        if (model.getResultCode() == HttpRequestUrl.SUCCESS_CODE) {
                            imageUrlList.add(model.getData().toString());
                            handler.sendEmptyMessage(0);
                        }
                        // The flag and dialog are reset on success and on failure alike (no
                        // connection, an error status, an unreadable reply or one without data).
                        isUploading = false;
                        processDialog.dismissRoundProcessDialog();
                    } catch (Exception e) {
                        // Any exception also clears the flag and hides the dialog, so the user can
                        // pick and upload another image.
                        e.printStackTrace();
                        isUploading = false;
                        processDialog.dismissRoundProcessDialog();
                    }
                }
            }.start();
        }
    }
}
