// Stand-in for the Tongdun device-risk SDK's error.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
}
