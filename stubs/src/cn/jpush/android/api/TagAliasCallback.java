/*
 * Stand-in for the JPush SDK's alias callback, written from its caller manager/UserManager:
 * told the result code (0 = success), the alias and the tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
