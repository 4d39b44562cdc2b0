// Stand-in for the CloudWalk face/OCR SDK's login event.
package cn.cloudwalk.libproject;

public class AccountLoginMsgEvent {
}
