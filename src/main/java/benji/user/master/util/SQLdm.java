/*
 * Opens a SQLite database kept under the app's files directory at cityFile/localtion.db. When that
 * file is not there yet, it is first copied from the bundled location.db asset.
 */
package benji.user.master.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLdm {

    SQLiteDatabase database;

    public SQLiteDatabase openDatabase(Context mContext) {

        SQLiteDatabase database = null;
        // 获取files下的cityFile目录
        String pathStr = mContext.getFilesDir().getAbsolutePath() + "/cityFile";
        //拼装成完整的文件地址
        String pathStrdb = pathStr + "/localtion.db";
        //生成对象
        File jhPath = new File(pathStrdb);
        try {
            // Once the file exists it is opened directly, so the copy branch below runs only on
            // first use.
            if (jhPath.exists()) {
                //若该文件存在，直接使用
                LogUtils.e("test", "存在数据库");
                database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);
            } else {
                //不存在先创建文件夹
                File dic = new File(pathStr);
                LogUtils.e("test", "pathStr=" + pathStr);
                // mkdir returns false when the folder already exists as well as on failure, and
                // either way the code carries on.
                if (dic.mkdir()) {
                    LogUtils.e("test", "创建成功");
                } else {
                    LogUtils.e("test", "创建失败");
                }
                //再创建对应的文件

                jhPath.createNewFile();
                //将assets下的文件写入文件中去
                InputStream is = mContext.getAssets().open("location.db");
                LogUtils.e("test", "" + is);
                FileOutputStream fos = new FileOutputStream(jhPath);
                LogUtils.e("test", "fos=" + fos);
                LogUtils.e("test", "jhPath=" + jhPath);
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies up to 1024 bytes per read until read reports no more data.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                //再次打开就是存在的了
                database = openDatabase(mContext);
            }
        } catch (IOException e) {
            // An IOException is logged and the method returns null.
            e.printStackTrace();
        }

        return database;

    }


}
