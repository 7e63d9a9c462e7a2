// Part of the stand-in for ShareSDK (cn.sharesdk), MobTech's sign-in and share SDK, which Maven
// Central does not serve. Sign-in and share are outside services and are not rebuilt: the WeChat
// platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
