package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.AddBankCardVerifyCodeContract;

/**
 * 类名称：绑定银行卡验证码界面viewModel
 */

public class AddBankCardVerifyCodeModel implements AddBankCardVerifyCodeContract.Model{
}
