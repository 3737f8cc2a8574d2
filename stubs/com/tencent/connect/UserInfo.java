// Stand-in for the unserved QQ open SDK: the QQ user info request (declared by the app, never made).
package com.tencent.connect;

public class UserInfo {
}
