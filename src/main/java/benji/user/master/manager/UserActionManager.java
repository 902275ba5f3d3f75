/*
 * Records user actions as separator-delimited lines appended to a private file, and uploads that
 * file to an FTP server, deleting it after a successful store. insertHistory builds each line on
 * the caller's thread from UserManager and CityManager state, then appends it on a new thread.
 * uploadHistory runs on its own thread: an optional size check, connect, upload, then logout and
 * disconnect in finally. writeToSDCard and upload are both synchronized on the singleton, so no
 * line can be appended while a file is being stored and deleted.
 */
package benji.user.master.manager;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import benji.user.master.enums.ActionObjType;
import benji.user.master.enums.ModuleType;
import benji.user.master.enums.PageType;
import benji.user.master.enums.ResultObjType;
import benji.user.master.enums.ResultType;
import benji.user.master.enums.UserActionType;
import benji.user.master.util.FileUtil;
import benji.user.master.util.MyUtil;

import com.ta.utdid2.android.utils.PhoneInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class UserActionManager {

	private FTPClient ftp;
	/**
	 * Static and set from the first getInstance call; contexts passed later are ignored.
	 */
	private static Context context;
	private static UserActionManager manager;
	
	private UserActionManager(Context context) {
		// The application context is kept, so the singleton holds no Activity.
		UserActionManager.context = context.getApplicationContext();
	}
	
	public static synchronized UserActionManager getInstance(Context context) {
		if (null == manager) {
			manager = new UserActionManager(context);
		}
		return manager;
	}
	
	/**
	 * The shorter overloads pass null for every missing field and 0 for resultGetTime.
	 */
	public void insertHistory(PageType finish, UserActionType actionType) {
		insertHistory(finish, null, null, actionType, null, null,null,null,null, null, 0);
	}
	
	public void insertHistory(PageType finish, ModuleType moduleType, String moduleId, UserActionType actionType) {
		insertHistory(finish, moduleType, moduleId, actionType, null, null,null,null,null, null, 0);
	}
	
	public void insertHistory(PageType finish, ModuleType moduleType, String moduleId, UserActionType actionType, ActionObjType actionObjType, String actionContent) {
		insertHistory(finish, moduleType, moduleId, actionType, actionObjType, actionContent,null,null,null,null, 0);
	}
	
	/**
	 * Builds one line of 19 fields, each followed by the same separator, ending with a newline.
	 * The order is time, city id, login flag (1001 logged in, 1002 not), user id, channel "1",
	 * device model, version name, IMEI, action type, page type, module type, module id, result
	 * type, result explanation, result object type, result content, API time, action object type
	 * and action content. Null arguments become empty fields, so the column count stays fixed.
	 */
	public void insertHistory(PageType pageType, ModuleType moduleType, String moduleId, UserActionType actionType, ActionObjType actionObjType, String actionContent, ResultType resultType, ResultObjType resultObjType, String resultExplain, String resultContent,long resultGetTime) {
		UserManager userManager = UserManager.getInstance();
		StringBuffer sb = new StringBuffer();
		// time
		sb.append(System.currentTimeMillis()).append("\u4e28");
		// 操作城市ID
		if(CityManager.getInstance().isHasLocalCity()){
			// The city id is written only when a local city is known; otherwise the field is
			// empty.
			sb.append(CityManager.getInstance().getCity_id(context)).append("\u4e28");
		}else{
			sb.append("").append("\u4e28");
		}
		// 是否登录
		sb.append(userManager.isLogin() ? "1001" : "1002").append("\u4e28");
		// 操作人
		sb.append(userManager.isLogin() ? userManager.getUserInfo().getUser_id() : "").append("\u4e28");
		// 渠道
		sb.append("1").append("\u4e28");
		// 设备信息
		sb.append(Build.MODEL).append("\u4e28");
		// 版本号
		sb.append(MyUtil.getMyAppVersion(context).getVersion_name()).append("\u4e28");
		// 设备IMEI
		sb.append(PhoneInfoUtils.getImei(context)).append("\u4e28");
		// 操作类型ID
		sb.append(actionType == null ? "" : actionType.value()).append("\u4e28");
		// 日志类型（页面来源）
		sb.append(pageType == null ? "" : pageType.value()).append("\u4e28");
		// 模块类型
		sb.append(moduleType == null ? "" : moduleType.value()).append("\u4e28");
		// 模块(查询)条件值
		sb.append(moduleId == null ? "" : moduleId).append("\u4e28");
		// 处理结果类型
		sb.append(resultType == null ? "" : resultType.value()).append("\u4e28");
		//结果说明
		sb.append(resultExplain == null ? "" : resultExplain).append("\u4e28");
		//业务类型（行为结果对应的业务类型）
		sb.append(resultObjType == null ? "" : resultObjType.value()).append("\u4e28");
		//同步对象ID
		sb.append(resultContent == null ? "" : resultContent).append("\u4e28");
		
		//获取api 时间
		sb.append(resultGetTime).append("\u4e28");
		
		// 操作对象类型ID
		sb.append(actionObjType == null ? "" : actionObjType.value()).append("\u4e28");
		// 操作对象ID
		sb.append(actionContent == null ? "" : actionContent).append("\u4e28");
		sb.append("\n");
		
		// The line is fixed before the thread starts. Because each append runs on its own thread,
		// lines may reach the file in a different order than the calls, though each carries its
		// build-time timestamp.
		final String content = sb.toString();
		
		new Thread() {
			@Override
			public void run() {
				writeToSDCard(content);
			}
		}.start();
	}
	
	private synchronized void writeToSDCard(String history) {
		// Appends to userHistory.txt in the app's internal files directory, creating it if needed.
		// Every IO error is swallowed, so a failed write simply loses that line.
		File file = new File(context.getFilesDir(), "userHistory.txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {}
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, true);
			fos.write(history.getBytes());
			fos.flush();
		} catch (IOException e) {
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {}
			}
		}
	}
	
	/**
	 * When isValidSize is true, a file under 50*1024 = 51200 bytes is left for later; when false,
	 * it is uploaded whatever its size. If reading the size throws, the upload goes ahead.
	 */
	public void uploadHistory(final boolean isValidSize) {
		new Thread() {
			@Override
			public void run() {
				Log.e("JSON", "准备上传日志");
				File file = new File(context.getFilesDir(), "userHistory.txt");
				if (null != file && file.exists()) {
					try {
						long fileSize = FileUtil.getFileSize(file);
						Log.e("JSON", "日志文件大小: " + fileSize);
						if (isValidSize && fileSize < 50*1024) {
							// 文件大小小于50k
							return;
						}
					} catch (Exception e) {}
					
					try {
						// Nothing is uploaded unless connect returns true; a failed connection is
						// only logged.
						boolean isConnection = connect("log.shop.example", 21,"FTP_USERNAME", "FTP_PASSWORD");
						if (!isConnection) {
							Log.e("JSON", "连接FTP服务器失败");
						} else {
							upload(file);
						}
					} catch (Exception e) {
						
						Log.e("JSON", "上传日志异常");
						e.printStackTrace();
					} finally {
						// Logout and disconnect run whenever the client is still connected,
						// including after an upload exception.
						if (ftp != null && ftp.isConnected()) {
							try {
								ftp.logout();
							} catch (IOException e) {}
							try {
								ftp.disconnect();
							} catch (IOException e) {}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Replaces the shared ftp field with a new client. It returns true only if the reply to the
	 * last command sent, the binary file type setting, is a positive completion; otherwise it
	 * disconnects and returns false.
	 */
	private boolean connect(String addr, int port, String username, String password) throws Exception {
		boolean result = false;

		ftp = new FTPClient();
		ftp.connect(addr, port);
		ftp.login(username, password);
		ftp.setControlEncoding("UTF-8"); // 解决上传文件时文件名乱码
		ftp.enterLocalPassiveMode(); // 设置被动模式
		ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
		int reply = ftp.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			ftp.disconnect();
			return result;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * The directory branch creates and enters a same-named remote directory and recurses, stepping
	 * back up after each subdirectory. For a single file, the remote name is <millis>_1_<login
	 * flag>_<user id or IMEI>.txt. The local file is deleted only when storeFile returns true, so
	 * after a failed store the same file, with any new lines, is sent next time.
	 */
	private synchronized void upload(File file) throws Exception {
		Log.e("JSON", "开始上传日志文件");
		if (file.isDirectory()) {
			ftp.makeDirectory(file.getName());
			ftp.changeWorkingDirectory(file.getName());
			String[] files = file.list();
			for (int i = 0; i < files.length; i++) {
				File file1 = new File(file.getPath() + "\\" + files[i]);
				if (file1.isDirectory()) {
					upload(file1);
					ftp.changeToParentDirectory();
				} else {
					File file2 = new File(file.getPath() + "\\" + files[i]);
					FileInputStream input = new FileInputStream(file2);
					ftp.storeFile(file2.getName(), input);
					input.close();
				}
			}
		} else {
			File file2 = new File(file.getPath());
			FileInputStream input = new FileInputStream(file2);
			
			StringBuffer sb = new StringBuffer();
			sb.append(System.currentTimeMillis()).append("_").append("1").append("_").append(UserManager.getInstance().isLogin() ? "1001" : "1002").append("_").append(UserManager.getInstance().isLogin() ? UserManager.getInstance().getUserInfo().getUser_id() : PhoneInfoUtils.getImei(context)).append(".txt");
			boolean isSuceess;
			try {
				isSuceess = ftp.storeFile(sb.toString(), input); 
			} finally {
				input.close();
			}
			if (isSuceess) {
				Log.e("JSON", "日志文件上传成功");
				file.delete();
			} else {
				Log.e("JSON", "日志文件上传失败");
			}
		}
	}
}
