package kernal.bankcard.android;

public class BankCardAPI {
}
