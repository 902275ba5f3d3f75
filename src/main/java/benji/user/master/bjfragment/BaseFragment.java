package benji.user.master.bjfragment;

import android.support.v4.app.Fragment;

import benji.user.master.manager.UserManager;

import com.yc.ycnetwork.library.RoundProcessDialog;

/**
 * Base for the tab and order fragments. Like BaseActivity it holds the progress dialog that
 * subclasses create and show, and answers whether a user is logged in.
 */
public class BaseFragment extends Fragment {
	public RoundProcessDialog processDialog;

	public boolean isLogin() {
		return UserManager.getInstance().isLogin();
	}
}
