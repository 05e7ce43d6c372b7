/*
 * Feeds two raw result strings to AlipayResult, calling parse before any getter, and checks the
 * status, signature flag, order id and message that each one yields.
 */
package cn.ellator.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 支付宝返回结果的解析：成功时取订单号，取消时不算支付 */
public class AlipayResultTest {

    @Test
    public void successAndCancelledResultsAreTold() {
        // Status 9000 with out_trade_no="A123" inside the result block is the paid case.
        AlipayResult paid = new AlipayResult("resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"A123\""
                + "&success=\"true\"&sign_type=\"RSA\"&sign=\"abc\"}");
        paid.parse();
        assertTrue(paid.isSuccess());
        assertTrue(paid.isSignatureValid());
        assertEquals("A123", paid.getOrderId());

        // Status 6001 with an empty result block gives no order id, and its memo text becomes the
        // message.
        AlipayResult cancelled = new AlipayResult("resultStatus={6001};memo={用户中途取消};result={}");
        cancelled.parse();
        assertFalse(cancelled.isSuccess());
        assertFalse(cancelled.isSignatureValid());
        assertNull(cancelled.getOrderId());
        assertEquals("用户中途取消", cancelled.getMessage());
    }
}
