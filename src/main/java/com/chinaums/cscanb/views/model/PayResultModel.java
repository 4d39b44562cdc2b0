package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.PayResultContract;

/**
 * 类名称：支付结果查询界面viewModel
 */

public class PayResultModel implements PayResultContract.Model {
}
