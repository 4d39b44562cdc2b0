package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.BankCardListContract;

/**
 * 类名称：银行卡列表页面viewModel
 */

public class BankCardListModel implements BankCardListContract.Model{
}
