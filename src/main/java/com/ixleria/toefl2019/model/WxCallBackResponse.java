package com.ixleria.toefl2019.model;

/**
 * WeChat's own token reply (api.weixin.qq.com), not a reply of the app's server; nothing reads it.
 */
public class WxCallBackResponse {
}
