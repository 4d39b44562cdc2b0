package com.chinaums.pppay;

public class SeedDueIdentifyActivity extends BasicActivity {
}
