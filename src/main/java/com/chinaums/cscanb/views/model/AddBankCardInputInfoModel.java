package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.AddBankCardInputInfoContract;

/**
 * 类名称：绑定银行卡输入（手机号、有效期、cvn2）界面viewModel
 */

public class AddBankCardInputInfoModel implements AddBankCardInputInfoContract.Model{
}
