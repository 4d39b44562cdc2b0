package com.kernal.bankcard.lisence;

public class TimeService {
}
