/*
 * Keeps the city used as the default for the home and list pages in one shared object, loading it
 * lazily and saving changes to SharedPreferences. The logged-in user's city from UserManager takes
 * priority over the JSON stored under "localCity". setLocalCity updates the cached city and
 * storage, and announces the change with a sticky EventBus event.
 */
package benji.user.master.manager;

import android.content.Context;

import benji.user.master.app.KApplication;
import benji.user.master.eventbus.Event_Change_City;
import benji.user.master.model.CityModel;
import benji.user.master.model.User_Info;
import benji.user.master.util.SPUtil;
import benji.user.master.util.ToastUtils;

import com.yc.ycjson.library.JsonUtil;

import de.greenrobot.event.EventBus;

public class CityManager {

    private CityManager() {}

    private static CityManager manager;

    // 本地定位的城市(主要用于指明 首页，列表页的 默认城市)
    private CityModel city;

    public static synchronized CityManager getInstance() {
        if (null == manager) {
            manager = new CityManager();
        }
        return manager;
    }

    public boolean isHasLocalCity() {
        return city != null && city.getId() != null && !city.getId().equals("");
    }

    // 获取本地存储的 第一城市
    public CityModel getLocalCity(Context ctx) {
        // Loads at most once. Once city is non-null, even as an empty fallback, neither the user
        // info nor the preferences are read again.
        if (null == city) {
            // 获得 用户登录的城市，或者 用户固化到本地的 城市（cache）
            if (userIsHasCity(ctx)) {
                this.city = new CityModel();
                this.city.setId(UserManager.getInstance().getUserInfo().getCity_id());
                this.city.setCity_name(UserManager.getInstance().getUserInfo().getCity_name());
            } else {
                String city_json = SPUtil.getSharedString(ctx, "localCity", null);
                if (city_json != null) {
                    this.city = JsonUtil.jsonToBean(city_json, CityModel.class);
                }
            }
            if (city == null) {
                city = new CityModel();
            }
        }
        CityModel localCity;
        // A city without an id shows a toast and returns a fresh empty model, which happens on
        // every call until a valid city is set.
        if (city != null && city.getId() != null && !city.getId().equals("")) {
            localCity = city;
        } else {
            ToastUtils.showToast(ctx, "城市加载异常,请重新选择城市 " + city);
            localCity = new CityModel();
        }
        return localCity;
    }

    /**
     * 用户是否已经设置了城市
     *
     * @param context
     * @return
     */
    public boolean userIsHasCity(Context context) {
        boolean isHasCity = false;
        if (UserManager.getInstance().isLogin()) {
            User_Info user = UserManager.getInstance().getUserInfo();
            // An empty or "0" city id counts as no city.
            if (null != user.getCity_id() && !"".equals(user.getCity_id()) && !"0".equals(user.getCity_id())) {
                isHasCity = true;
            }
        }
        return isHasCity;
    }

    // 设置本地城市（运行时变量,且固化与配置中）
    public void setLocalCity(CityModel city) {
        // A null city, a null id or id "0" leaves the cache and storage unchanged, but the change
        // event is still posted.
        if (city != null && city.getId() != null) {
            if (!city.getId().equals("0")) {
                this.city = city;
                SPUtil.setSharedString(KApplication.context, "localCity", JsonUtil.BeanToJson(city));
            }
        }
        EventBus.getDefault().postSticky(new Event_Change_City());
    }

    // 获取城市ID
    public String getCity_id(Context ctx) {
        // Calls getLocalCity up to three times, so a missing city can show the toast more than
        // once. A null id becomes "".
        return getLocalCity(ctx) == null ? "" : (getLocalCity(ctx).getId() == null ? "" : getLocalCity(ctx).getId());
    }
}
