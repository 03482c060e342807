package com.baijiayun.kqzj.alipay.utils.call;

/**
 * payOrderCode identifies which order the reported success flag belongs to.
 */
public interface AliPayStatusCall {
    /**
     * 支付状态
     *
     * @param success 返回支付状态
     */
    void getPayAliPayStatus(String payOrderCode, boolean success);
}
