/*
 * Wraps UserbrowseDao as a singleton that records page-visit entries with the current user id and
 * a millisecond timestamp, and lists or deletes all records. The DAO is built from the context of
 * the first getInstance call only.
 */
package benji.user.master.manager;

import android.content.Context;

import benji.user.master.dao.UserbrowseDao;
import benji.user.master.model.UserBrowseCount;

import java.util.ArrayList;

public class UserbrowseManager {
    private static UserbrowseManager manager;

    private UserbrowseDao dao;

    private UserbrowseManager(Context context) {
        dao = new UserbrowseDao(context);
    }

    public static synchronized UserbrowseManager getInstance(Context context) {
        if (manager == null) {
            manager = new UserbrowseManager(context);
        }
        return manager;
    }

    public void addrecord(String activityname,int type) {
        // The id stays empty when logged out; otherwise the user id is turned into a String by
        // adding "".
        String userid="";
        if(UserManager.getInstance().isLogin())
        {
            userid=UserManager.getInstance().getUserInfo().getUser_id()+"";
        }
        dao.insertuserborwsecount(userid,activityname, System.currentTimeMillis(),type);
    }

     public void deleterecord()
     {
         dao.deleteAlluserbrowse();
     }

     public ArrayList<UserBrowseCount> selectrecord()
     {
         return dao.queryAlluserbrowse();
     }
}
