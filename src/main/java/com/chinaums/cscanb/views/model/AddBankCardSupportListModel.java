package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.AddBankCardSupportListContract;

/**
 * 类名称：支持银行列表界面viewModel
 */

public class AddBankCardSupportListModel implements AddBankCardSupportListContract.Model{
}
