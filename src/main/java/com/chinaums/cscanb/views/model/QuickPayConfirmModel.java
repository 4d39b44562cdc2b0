package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.QuickPayConfirmContract;

/**
 * 类名称：快捷支付确认界面viewModel
 */

public class QuickPayConfirmModel implements QuickPayConfirmContract.Model{
}
