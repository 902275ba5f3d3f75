/*
 * Searches map points of interest as the user types and returns the chosen one to the caller. Each
 * text change builds a new PoiSearch.Query for the typed keyword in KApplication.App_nowCity and
 * starts an asynchronous search with this activity as listener. onPoiSearched keeps only the
 * result that belongs to the latest query, stores its items and lists their titles. Tapping a row
 * puts that PoiItem into the launching intent and finishes with result code 1, which
 * Address_Add_Activity reads.
 */
package benji.user.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import benji.user.master.app.KApplication;
import benji.user.master.util.LogTM;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class Address_Search_Activity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    // Poi查询条件类
    private PoiSearch.Query query;
    private ListView lv;
    private Context ctx;
    /**
     * 输入
     */
    private EditText editInput;
    /**
     * Replaced on each accepted result; row positions in lv index straight into it, since the
     * titles are built in the same order.
     */
    private List<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_search_activity);
        ctx=this;
        initBase(ctx);// 初始化基础数据
        initView();// 初始化控件
        initEvent();// 初始化事件
        initListener();// 初始化监听
    }

    /**
     * 初始化控件
     */
    private void initView() {
        editInput = (EditText) findViewById(R.id.et_input);
        lv = (ListView) findViewById(R.id.listview);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        SetTitle("收货地址");
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {
        setCallBack_Return(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke, deletions included, starts a new search, so several searches
                // may be in flight at once.
                startSearch();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              PoiItem item=  poiItems.get(position);
                // The launching intent is reused to carry the result; result code 1 and the
                // PoiItem extra are what the caller checks for.
                Intent intent=getIntent();
                intent.putExtra("PoiItem",item);
                setResult(1,intent);
                finish();

            }
        });
    }

    /**
     * 开始查询
     */
    public void startSearch() {
        String s = editInput.getText().toString().trim();
        // Replacing the query field here is what lets onPoiSearched tell stale replies from the
        // newest one.
        query = new PoiSearch.Query(s, "", KApplication.App_nowCity);
        // Only the first page of at most 20 items is requested, so matches beyond that are never
        // listed.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 0 updates the list; 27, 32 and any other value are just logged, so the
        // previous list stays on screen.
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies for an older keyword no longer equal query and are dropped, so a slow
                // earlier search cannot overwrite newer results.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    // Suggestion cities are only logged and never shown.
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys(); // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    LogTM.I("poiItems.size="+poiItems.size());
                    LogTM.I("suggestionCities.size="+suggestionCities.size());
                    List<String> titles = new ArrayList<String>();
                    for (PoiItem p : poiItems) {
                        titles.add(p.getTitle());
                    }
                    // A new adapter of titles is set for every accepted result; an empty result
                    // gives an empty list.
                    lv.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, titles));
                    // The loop only logs each item's names, coordinates and direction and does not
                    // change what is shown.
                    if (poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            com.amap.api.services.core.PoiItem info = poiItems.get(i);
                            LatLonPoint latLonPoint = info.getLatLonPoint();
                            LogTM.I("集合长度=" + poiItems.size());
                            LogTM.I("info.getAdName" + info.getAdName() + "----info.getCityName="
                                    + info.getCityName() + "--info.getProvinceName=" + info.getProvinceName()
                                    + "----info.getTitle+" + info.getTitle());
                            LogTM.I("经度=" + latLonPoint.getLongitude() + "-----纬度="
                                    + latLonPoint.getLatitude());
                            String direction=info.getDirection();
                            LogTM.I("direction="+direction);
                        }
                    }
                }

            }
        } else if (rCode == 27) {
            LogTM.I("网络错误");
        } else if (rCode == 32) {
            LogTM.I("key错误");
        } else {
            LogTM.I("rCode=" + rCode);
        }

    }

}
