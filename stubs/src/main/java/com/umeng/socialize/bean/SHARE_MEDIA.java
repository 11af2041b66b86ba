// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to, both served by WeChat.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
