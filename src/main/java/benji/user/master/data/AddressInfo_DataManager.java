/*
 * Stores user address records in the local app database through DbHelper. setToAppDB first reads
 * every row with getListFromAppDB, then either saves or updates the given record. cleanToAppDB
 * deletes all rows of the address table.
 */
package benji.user.master.data;

import benji.user.master.model.UserAddress_Info;

import com.torsadex.db.DbHelper;

import java.util.List;

public class AddressInfo_DataManager {

    private static AddressInfo_DataManager um = null;

    /**
     * Builds the shared instance on the first call and returns that same object on later calls;
     * the private constructor blocks any other way of creating one.
     */
    public static AddressInfo_DataManager getInstanct() {

        if (um == null) {

            um = new AddressInfo_DataManager();
        }

        return um;
    }

    private AddressInfo_DataManager() {
    }

    public void setToAppDB(UserAddress_Info info) {

        // The save-or-update choice depends only on whether the table holds any row at all, not on
        // whether this particular address is already stored.
        List<UserAddress_Info> infos = getListFromAppDB();

        if (infos == null || infos.size() == 0) {

            DbHelper.getInstance().save(info);
        } else {

            DbHelper.getInstance().update(info);
        }
    }

    public List<UserAddress_Info> getListFromAppDB() {

        String strWhere = " 1=1 ";
        // The condition " 1=1 " matches every row, and "id desc" puts the highest id first, so an
        // empty table gives an empty or null result, which setToAppDB checks for.
        List<UserAddress_Info> infos = (List<UserAddress_Info>) DbHelper.getInstance().findList(
                UserAddress_Info.class,
                strWhere,
                "id desc");

        return infos;
    }

    public void cleanToAppDB() {

        DbHelper.getInstance().deleteAll(UserAddress_Info.class);
    }
}
