package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.AddBankCardContract;

/**
 * 类名称：绑定银行卡界面（填写银行卡卡号）viewModel
 */

public class AddBankCardModel implements AddBankCardContract.Model{
}
