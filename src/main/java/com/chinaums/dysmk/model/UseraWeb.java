package com.chinaums.dysmk.model;

import com.chinaums.opensdk.manager.OpenDelegateDefined;

/**
 * The logged-in user as handed to web pages and to the open SDK.
 */
public class UseraWeb extends OpenDelegateDefined.User {
}
