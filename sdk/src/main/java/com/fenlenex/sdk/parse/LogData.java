package com.fenlenex.sdk.parse;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.ato.BalanceLog;
import com.fenlenex.sdk.config.Content;
import com.fenlenex.sdk.utils.Base64Utils;
import com.fenlenex.sdk.utils.ByteUtils;

import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 日志数据: the sale record in a log that a scale uploads; dData is Base64 of gzip of its hex text.
 * <p>
 * Layout, little-endian, bytes in brackets: date [4] in seconds since 2000-01-01 00:00 GMT+8,
 * logType [1], money [4], fid [4], number [1] (the goods count), then a flag word [2] whose flagged
 * fields follow in this order: 0 sid [1]; 1 cash, 2 shopManId, 3 amountOfDiscount, 4 cesse, 5 cost,
 * 6 cardPayment, 7 otherPay1, 8 otherPay2, 9 otherPay3, 10 serviceCharge, 11 coFid, 12 aliPay,
 * 13 weixinPay, 14 errCode [4 each]; 15 a second flag word [2], whose flagged fields follow:
 * 0 specialPay2 ... 5 specialPay7, 6 jkyPay, 7 jkyGivePay, 8 recharge, 9 giveRecharge [4 each],
 * 10 errMsg1 ... 13 errMsg4 (texts). Then number goods back to back (Goods), and nothing more.
 * Amounts and numbers are given unsigned, as the device counts them.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LogData extends FloatData {

	// 2000-01-01 00:00 GMT+8
	private static final long BASE_TIME = 946656000000L;

	// 点位编号
	private String did;
	/**
	 * Set by the constructors after parse, never inside parse.
	 */
	private String reviseFlag;
	/**
	 * Derived from errCode after parsing: an unknown payment only when errCode equals
	 * PAY_ERR_CODE.
	 */
	private String unknowPay;
	private String fid;
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
	private Date date;
	private String sid;
	private String money;
	private String logType;
	private String number;
	private String cash;
	private String shopManId;
	private String amountOfDiscount;
	private String cesse;
	private String cost;
	private String cardPayment;
	private String otherPay1;
	private String otherPay2;
	private String otherPay3;
	private String serviceCharge;
	private String coFid;
	private String aliPay;
	private String weixinPay;
	private String specialPay2;
	private String specialPay3;
	private String specialPay4;
	private String specialPay5;
	private String specialPay6;
	private String specialPay7;
	private String errCode;
	private String errMsg1;
	private String errMsg2;
	private String errMsg3;
	private String errMsg4;
	private String jkyPay;
	private String jkyGivePay;
	private String recharge;
	private String giveRecharge;
	/**
	 * Holds the number goods read from the hex text left after the flagged fields.
	 */
	private List<Goods> goodsList;

	/**
	 * A stored log: the platform keeps in date the sale time it took, the device's own or a revised
	 * one, so a date other than the device's marks the log revised.
	 */
	public LogData(BalanceLog balanceLog, String encoding) throws FenlenexException {
		// balanceLog must not be null; its dId and dData are what gets parsed.
		parse(balanceLog.getDId(), balanceLog.getDData(), encoding);
		// Date.equals compares milliseconds, and a null stored date counts as revised.
		this.reviseFlag = this.date.equals(balanceLog.getDate()) ? Content.DATA_UNREVISE : Content.DATE_REVISE;
	}

	/**
	 * An upload: a device time outside [heatValidTime, updateLodeTime] (ms) is revised.
	 */
	public LogData(String did, long updateLodeTime, long heatValidTime, String dData, String encoding) throws FenlenexException {
		parse(did, dData, encoding);
		long time = this.date.getTime();
		// Both bounds are inclusive, so a time equal to either bound is not revised.
		this.reviseFlag = time < heatValidTime || time > updateLodeTime ? Content.DATE_REVISE : Content.DATA_UNREVISE;
	}

	/**
	 * Used by both constructors; it fills every parsed field and then clears the working state.
	 */
	private void parse(String did, String dData, String encoding) throws FenlenexException {
		this.did = did;
		setEncoding(encoding);
		try {
			// Every later read consumes this decompressed hex text from the front.
			this.floatData = Base64Utils.ungzipString(dData);
			// A seconds count of 3600 gives BASE_TIME + 3,600,000 ms, which is 2000-01-01 01:00
			// GMT+8.
			this.date = new Date(BASE_TIME + Long.parseLong(ByteUtils.convert(next(4)), 16) * 1000);
			this.logType = number(1);
			this.money = amount();
			this.fid = number(4);
			this.number = number(1);
			// Fields must be read in exactly the layout order, because each read removes its bytes
			// from the front.
			parsefloatData();
			if (chars[0] == '1') this.sid = number(1);
			if (chars[1] == '1') this.cash = amount();
			if (chars[2] == '1') this.shopManId = number(4);
			if (chars[3] == '1') this.amountOfDiscount = amount();
			if (chars[4] == '1') this.cesse = amount();
			if (chars[5] == '1') this.cost = amount();
			if (chars[6] == '1') this.cardPayment = amount();
			if (chars[7] == '1') this.otherPay1 = amount();
			if (chars[8] == '1') this.otherPay2 = amount();
			if (chars[9] == '1') this.otherPay3 = amount();
			if (chars[10] == '1') this.serviceCharge = amount();
			if (chars[11] == '1') this.coFid = number(4);
			if (chars[12] == '1') this.aliPay = amount();
			if (chars[13] == '1') this.weixinPay = amount();
			// errCode is kept as converted hex text rather than a decimal number; that form is
			// what is compared with PAY_ERR_CODE.
			if (chars[14] == '1') this.errCode = ByteUtils.convert(next(4));
			// 第二个标志位
			if (chars[15] == '1') {
				// This replaces chars, so every first-word flag, bit 15 included, has to be read
				// before this call.
				parsefloatData();
				if (chars[0] == '1') this.specialPay2 = amount();
				if (chars[1] == '1') this.specialPay3 = amount();
				if (chars[2] == '1') this.specialPay4 = amount();
				if (chars[3] == '1') this.specialPay5 = amount();
				if (chars[4] == '1') this.specialPay6 = amount();
				if (chars[5] == '1') this.specialPay7 = amount();
				if (chars[6] == '1') this.jkyPay = amount();
				if (chars[7] == '1') this.jkyGivePay = amount();
				if (chars[8] == '1') this.recharge = amount();
				if (chars[9] == '1') this.giveRecharge = amount();
				if (chars[10] == '1') this.errMsg1 = parseText();
				if (chars[11] == '1') this.errMsg2 = parseText();
				if (chars[12] == '1') this.errMsg3 = parseText();
				if (chars[13] == '1') this.errMsg4 = parseText();
			}
			// number is a single byte, 0 to 255, so parseInt cannot overflow; the goods take the
			// rest of floatData.
			this.goodsList = new Goods().getGoodList(this.floatData, Integer.parseInt(this.number), getEncoding());
		} catch (RuntimeException e) {
			throw new FenlenexException(e, "日志不正确");
		}
		// When its flag is off, errCode stays null, and the payment counts as known.
		this.unknowPay = Content.PAY_ERR_CODE.equals(this.errCode) ? Content.UNKNOW_PAY : Content.KNOW_PAY;
		// 解析完毕, 只保留字段
		this.floatData = null;
		this.chars = null;
	}

	private String next(int bytes) {
		// Two hex characters per byte, so next(4) takes 8 characters.
		String hex = this.floatData.substring(0, bytes * 2);
		this.floatData = this.floatData.substring(bytes * 2);
		return hex;
	}

	private String number(int bytes) {
		// Parsed as a long, so a 4-byte value up to 4294967295 stays unsigned.
		return String.valueOf(Long.parseLong(ByteUtils.convert(next(bytes)), 16));
	}

	private String amount() {
		return ByteUtils.convertBigDecimal(next(4)).toString();
	}
}
