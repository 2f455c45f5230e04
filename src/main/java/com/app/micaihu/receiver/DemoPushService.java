package com.app.micaihu.receiver;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 实现个推消息推送
 */
public class DemoPushService extends PushService {
}
