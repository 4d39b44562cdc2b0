package kernal.idcard.android;

public class ResultMessage {
}
