/*
 * Unit test for WriteSmsBean.SendSms using a stub SmsSender, so no message is actually sent. One
 * valid call must reach the sender. Three further calls, with an empty recipient list, empty
 * content or an empty sender number, must each throw DSException. The fields hold the inputs of
 * the current case and are overwritten before each one.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.core.DSException;
import com.obvevia.sms.SmsException;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;
import com.obvevia.sms.client.SmsSenderObserver;

import java.io.IOException;
import java.util.Properties;

import junit.framework.TestCase;

public class TestWriteSmsBean extends TestCase {
    private String content;

    private String phonenumbers;

    private String fromNumber;

    /**
     * Stub that records a send only through the three-argument overload, so case 1 passes only if
     * SendSms calls that overload. All overloads return the same fixed id, and the observer is
     * always null.
     */
    public class SimpleSmsSender implements SmsSender {
        private boolean isSend;

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage,
         *      java.lang.String, java.lang.String)
         */
        public String send(SmsMessage message, String to, String from)
                throws SmsException, IOException {
            // This three-argument overload is the only one that marks the message as sent.
            setIsSend(true);
            return "123456";
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage,
         *      java.lang.String, java.lang.String, long)
         */
        public String send(SmsMessage message, String to, String from,
                long sendTime) throws SmsException, IOException {
            return "123456";
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#send(com.obvevia.sms.SmsMessage,
         *      java.lang.String, java.lang.String, long, int, long)
         */
        public String send(SmsMessage message, String to, String from,
                long sendTime, int retries, long timeout) throws SmsException,
                IOException {
            return "123456";
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#setProperties(java.util.Properties)
         */
        public void setProperties(Properties properties) {

        }

        /**
         * @return the isSend
         */
        public boolean getIsSend() {
            return isSend;
        }

        /**
         * @param isSend
         *            the isSend to set
         */
        public void setIsSend(boolean isSend) {
            this.isSend = isSend;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#getObserver()
         */
        public SmsSenderObserver getObserver() {
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.obvevia.sms.client.SmsSender#setObserver(com.obvevia.sms.client.SmsSenderObserver)
         */
        public void setObserver(SmsSenderObserver observer) {

        }

    }

    /**
     * Test method: SendSms of the WriteSmsBean, using a stub SmsSender.
     * Test Case: 1 all parameters valid, the message is sent. 2-4 empty
     * parameters are rejected with a DSException.
     * 
     * @throws DSException
     */
    public void testSend() throws DSException {

        /*
         * 测试1：全部输入正确
         */

        phonenumbers = "abc<13800001111>";

        fromNumber = "13123456678";

        content = "abc";
        fromNumber = "13123456678";
        SimpleSmsSender sender = new SimpleSmsSender();

        WriteSmsBean writeSmsBean = new WriteSmsBean(sender);
        writeSmsBean.SendSms(content, phonenumbers, fromNumber);
        assertTrue(sender.getIsSend());

        /*
         * 测试2：接收号码和发送号码为空 预期结果：短信没有发送，抛出异常
         */
        assertTrue(true);
        // Case 2 blanks the recipients and the sender number at the same time, so it does not show
        // which of the two empty values raises the exception.
        content = "abc";
        phonenumbers = "";
        fromNumber = "";

        // If SendSms returns without throwing, assertFalse checks that nothing was sent and
        // assertTrue(false) then fails the test. That failure is an AssertionFailedError, not a
        // DSException, so the catch below does not swallow it.
        try {
            SimpleSmsSender sender1 = new SimpleSmsSender();
            WriteSmsBean writeSmsBean1 = new WriteSmsBean(sender1);
            writeSmsBean1.SendSms(content, phonenumbers, fromNumber);
            assertFalse(sender1.getIsSend());
            assertTrue(false);
        } catch (DSException e) {

            assertTrue(true);
        }

        /*
         * 测试3：短信内容为空 预期结果：短信未发送，抛出异常
         */
        content = "";
        phonenumbers = "132342";
        fromNumber = "32424234";

        try {
            SimpleSmsSender sender1 = new SimpleSmsSender();
            WriteSmsBean writeSmsBean1 = new WriteSmsBean(sender1);
            writeSmsBean1.SendSms(content, phonenumbers, fromNumber);
            assertFalse(sender1.getIsSend());
            assertTrue(false);
        } catch (DSException e) {

            assertTrue(true);
        }

        /*
         * 测试4：发送短信的电话号码为空 预期结果：短信未发送，抛出异常
         */
        content = "之之";
        phonenumbers = "132342";
        // Case 4 fills in recipients and content, leaving the empty sender number as the only
        // blank input.
        fromNumber = "";
        try {
            SimpleSmsSender sender1 = new SimpleSmsSender();
            WriteSmsBean writeSmsBean1 = new WriteSmsBean(sender1);
            writeSmsBean1.SendSms(content, phonenumbers, fromNumber);
            assertFalse(sender1.getIsSend());
            assertTrue(false);
        } catch (DSException e) {

            assertTrue(true);
        }

    }

}
