package com.chinaums.cscanb.views.model;

import com.chinaums.cscanb.views.contract.H5PayContract;

/**
 * 类名称：H5页面viewModel
 */

public class H5PayModel implements H5PayContract.Model {
}
