/*
 * Concrete activity in this package whose behaviour all comes from BaseCordovaActivity.
 */
package com.iss.dbank.dongying;

import fenrevex.ebank.app.activity.BaseCordovaActivity;

public class H5Activity extends BaseCordovaActivity {}
