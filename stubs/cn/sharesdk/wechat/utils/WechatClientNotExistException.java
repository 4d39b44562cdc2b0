// Stand-in for the ShareSDK WeChat "client not installed" error.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
