/*
 * Extends the JPush library's common service without adding or overriding any members.
 */
package com.alneza.detect.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
