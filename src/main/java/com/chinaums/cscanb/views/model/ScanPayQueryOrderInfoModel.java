package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.ScanPayQueryOrderInfoContract;

/**
 * 类名称：创建主扫订单界面viewModel
 */

public class ScanPayQueryOrderInfoModel implements ScanPayQueryOrderInfoContract.Model{
}
