/*
 * Small working replacement for the AMap input-tips service, written from its caller
 * ac/user/Address_Add_Activity: requestInputtipsAsyn() searches the place list (PlaceList) for
 * the keyword, in the query's city when the query is city-limited, and hands the matching tips
 * to the listener on the main thread with result code 1000 (success).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<Tip> tips = new ArrayList<Tip>();
				for (PoiItem place : PlaceList.search(query.keyword, query.cityLimit ? query.city : null)) {
					tips.add(new Tip(place.getTitle()));
				}
				if (listener != null) {
					listener.onGetInputtips(tips, 1000);
				}
			}
		});
	}
}
