/*
 * Stand-in for the QQ SDK's result listener, written from its caller ac/web/WebJump, which
 * passes null; nothing implements it.
 */
package com.tencent.tauth;

public interface IUiListener {
}
