/*
 * Re-exports an HttpRequestUrl address under a second name, so both names always hold one string.
 */
package benji.user.master.app;

import benji.user.master.http.HttpRequestUrl;

public class MyConstant {

	/** 加入服务 */
	public static final String json_join_my = HttpRequestUrl.json_service_join;
}
