package com.dorsaza.openaccount.liveness;

public class SampleStartActivity {
}
