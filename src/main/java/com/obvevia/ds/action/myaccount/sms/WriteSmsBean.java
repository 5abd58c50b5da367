/*
 * Sends one SMS text to a comma-separated list of numbers through the SmsSender given at
 * construction. It checks every input and every number before sending anything, builds the message
 * once with the shared PIMSmsBuilder, then sends it to each number in turn.
 */
package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.sms.PIMSmsBuilder;
import com.obvevia.sms.SmsMessage;
import com.obvevia.sms.client.SmsSender;

import org.apache.commons.lang.StringUtils;

public class WriteSmsBean {
	private SmsSender smsSender = null;

	/**
	 * Private, so an instance can only be made with a sender.
	 */
	private WriteSmsBean() {
	};

	public WriteSmsBean(SmsSender smsSender) {
		setSmsSender(smsSender);
	}

	public void SendSms(String content, String phonenumbers, String fromNumber) throws DSException {
		String[] destNumbers;
		if (StringUtils.isEmpty(phonenumbers))
			throw new DSException("phonenumbers is null");
		if (StringUtils.isEmpty(content))
			throw new DSException("context is null");
		if (StringUtils.isEmpty(fromNumber))
			throw new DSException("from number is null");
		
		// String.split drops trailing empty entries, so phonenumbers "," gives zero entries and is
		// rejected below.
		destNumbers = phonenumbers.split(",");
		if (destNumbers.length == 0) {
			throw new DSException("Telephone number send group is error");
		}

		for (String destNumber : destNumbers) {
			destNumber = destNumber.trim();
			// An entry is accepted when it is all digits or has digits between angle brackets,
			// e.g. "Name <12345>"; without brackets substringBetween returns null, which isNumeric
			// rejects.
			boolean isNumerice = StringUtils.isNumeric(destNumber) || StringUtils.isNumeric(StringUtils.substringBetween(destNumber, "<", ">"));
			if (!isNumerice) {
				throw new DSException("Telephone number not is numeric");
			}
		}
		PIMSmsBuilder builder;
		try {
			builder = ActionHelper.getPimSmsBuilder();
			SmsMessage message = builder.buildSmsMessage(content);

			SmsSender smsSender = this.getSmsSender();
			for (String destNumber : destNumbers) {
				destNumber = destNumber.trim();
				// Empty entries such as the middle of "1,,2" pass the check above (an empty string
				// counts as numeric) and are skipped here.
				if (StringUtils.isNotEmpty(destNumber)) {
					String dest = "";
					if(StringUtils.isNumeric(destNumber)){
						dest = destNumber;
					}else{
						dest = StringUtils.substringBetween(destNumber, "<", ">");
					}
					smsSender.send(message, dest, fromNumber);
				}
			}
		} catch (Exception e) {
			// Any failure while building or sending is wrapped; numbers already sent before the
			// failure are not rolled back.
			throw new DSException("Send failure ",e);
		}
	}

	public SmsSender getSmsSender() {
		return smsSender;
	}

	public void setSmsSender(SmsSender smsSender) {
		this.smsSender = smsSender;
	}
}
