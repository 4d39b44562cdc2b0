package com.dorsaza.openaccount.Services;

public class TimerService {
}
