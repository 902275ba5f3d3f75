/*
 * Small working replacement for the AMap POI search service, written from its caller
 * Address_Search_Activity: searchPOIAsyn() searches the place list (PlaceList) for the query's
 * keyword in its city (if any), takes the requested page (pageNum from 0, pageSize places) and
 * hands the result to the listener on the main thread with result code 0 (success, as this
 * caller expects).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);
	}

	public static class Query {
		final String keyword;
		final String category;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<PoiItem> found = PlaceList.search(query.keyword, query.city);
				int from = Math.min(query.pageNum * query.pageSize, found.size());
				int to = Math.min(from + query.pageSize, found.size());
				ArrayList<PoiItem> page = new ArrayList<PoiItem>(found.subList(from, to));
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, page), 0);
				}
			}
		});
	}
}
