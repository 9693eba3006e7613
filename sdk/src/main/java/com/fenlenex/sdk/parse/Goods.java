/*
 * Parses one goods record from the front of a hex-character string and keeps the unparsed tail in
 * floatData, so getGoodList can chain records. The constructor reads five fixed-width fields, then
 * a name through the inherited parseText, then calls parsefloatData and parsefloatData2.
 * parsefloatData2 reads the flags in chars and takes each optional field from the front of
 * floatData. Every step cuts what it read off floatData, so reordering the steps shifts every
 * later field.
 */
package com.fenlenex.sdk.parse;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.utils.ByteUtils;
import com.fenlenex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Goods extends FloatData {

	
	private String unit; //单位 1 g 2 公斤 3 个 4台5 斤 6盒 7盆 8瓶 9块
	
	 
	private String pluNo; // plu 号码
	
	
	private String weigth; // 重量(小数点后3位)
	
	private String univalent; // 单价(小数点后2位)
	
	
	private String singleMeter; // 单计金额(小数点后2位)
	
	
	private String tradeName; // 名称 12
	
	
	private String groupNo; // 厂商号数 2
	
	
	private String deptNo; // 部门号数 1
	
	
	
	private String costTrade; // 成本价[bin 4]
	
	
	private String amount;// 金额(小数点后2位)
	
	
	private String text1;
	
	private String text2;
	
	private String text3;
	
	private String text4;
	
	
	private String logTypeTrade;
	

	public Goods() {
		super();
	}
	
	/**
	 * Consumes the first 34 characters as unit (2), pluNo (8), and weigth, univalent and
	 * singleMeter (8 each). Input shorter than 34 characters throws
	 * StringIndexOutOfBoundsException, and a converted substring that is not hex throws
	 * NumberFormatException.
	 */
	public Goods(String floatData,String encoding) throws FenlenexException {
		super.setEncoding(encoding);
		this.floatData=floatData;
		// The converted pair is parsed as hexadecimal, so a converted value of "0A" is stored as
		// "10".
		this.unit=String.valueOf(Integer.parseInt(ByteUtils.convert(this.floatData.substring(0, 2)),16));
		this.pluNo=String.valueOf(Integer.parseInt(ByteUtils.convert(this.floatData.substring(2, 10)),16));
		this.weigth=ByteUtils.convertBigDecimal(this.floatData.substring(10, 18)).toString();
		this.univalent=ByteUtils.convertBigDecimal(this.floatData.substring(18, 26)).toString();
		this.singleMeter=ByteUtils.convertBigDecimal(this.floatData.substring(26, 34)).toString();
		// From here floatData holds only what follows the fixed block, and the inherited parsing
		// calls below work on this tail.
		this.floatData=this.floatData.substring(34, this.floatData.length());
		
		
	   this.tradeName= parseText();
		
	   // parsefloatData runs first because parsefloatData2 reads chars and needs it to hold at
	   // least 16 flag characters.
	   this.parsefloatData();
	   this.parsefloatData2();
	}

	

	/**
	 * Each set flag takes its field from the front of floatData, so flag order fixes the field
	 * order. For example, with flags 0 and 2 set, the first 6 characters give groupNo and deptNo
	 * and the next 8 give amount. Indices 7 to 14 are not checked, and unset flags leave their
	 * fields null.
	 */
	public void parsefloatData2() throws FenlenexException {


			if (chars[0] == '1') {//group_no

				this.groupNo = String.valueOf(Integer.parseInt(ByteUtils.convert(this.floatData.substring(0, 4)), 16));

				this.deptNo = String.valueOf(Integer.parseInt(ByteUtils.convert(this.floatData.substring(4, 6)), 16));

				this.floatData = this.floatData.substring(6, this.floatData.length());

			}

			if (chars[1] == '1') {//成本价

				this.costTrade = ByteUtils.convertBigDecimal(this.floatData.substring(0, 8)).toString();

				this.floatData = this.floatData.substring(8, this.floatData.length());

			}

			if (chars[2] == '1') {//金额

				this.amount = ByteUtils.convertBigDecimal(this.floatData.substring(0, 8)).toString();

				this.floatData = this.floatData.substring(8, this.floatData.length());

			}
			if (chars[3] == '1') {

				this.text1 =super. parseText();

			}

			if (chars[4] == '1') {

				this.text2 =super. parseText();

			}

			if (chars[5] == '1') {

				this.text3=super.parseText();

			}

			if (chars[6] == '1') {

				this.text4 =super. parseText();

			}

			// 区间跳过


			if (chars[15]== '1') {

				// Two characters are read as hexadecimal, the same way unit is read in the
				// constructor.
				this.logTypeTrade =String.valueOf(Integer.parseInt(ByteUtils.convert(this.floatData.substring(0, 2)), 16));

				this.floatData = this.floatData.substring(2, this.floatData.length());

			}

	}
	
	
	
	/**
	 * Builds number records by passing each record's leftover tail to the next one, and clears
	 * chars and floatData on each stored record. If anything non-blank remains after the loop,
	 * FenlenexException is thrown, so with number 0 any non-blank input fails. This instance's own
	 * fields are not used.
	 */
	public List<Goods> getGoodList(String floatData,int number,String encoding) throws FenlenexException{
		List<Goods> list=new ArrayList<>();
		Goods goods;
	    for(int i=0;i<number;i++){
			 goods =new Goods(floatData, encoding);
			 floatData=goods.getFloatData();
			 goods.setChars(null);
			 goods.setFloatData(null);
			 list.add(goods);
		}
		if(StringUtils.isNotBlank(floatData)){
			throw new FenlenexException("日志不正确");

		}
		return list;
		
	}

	/**
	 * After construction this returns the unparsed tail, which getGoodList feeds to the next
	 * record.
	 */
	@Override
	public String getFloatData() {
		return floatData;
	}

	@Override
	public void setFloatData(String floatData) {
		this.floatData = floatData;
	}

	@Override
	public char[] getChars() {
		return chars;
	}

	@Override
	public void setChars(char[] chars) {
		this.chars = chars;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPluNo() {
		return pluNo;
	}

	public void setPluNo(String pluNo) {
		this.pluNo = pluNo;
	}

	public String getWeigth() {
		return weigth;
	}

	public void setWeigth(String weigth) {
		this.weigth = weigth;
	}

	public String getUnivalent() {
		return univalent;
	}

	public void setUnivalent(String univalent) {
		this.univalent = univalent;
	}

	public String getSingleMeter() {
		return singleMeter;
	}

	public void setSingleMeter(String singleMeter) {
		this.singleMeter = singleMeter;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getDeptNo() {
		return deptNo;
	}

	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}

	public String getCostTrade() {
		return costTrade;
	}

	public void setCostTrade(String costTrade) {
		this.costTrade = costTrade;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getText4() {
		return text4;
	}

	public void setText4(String text4) {
		this.text4 = text4;
	}

	public String getLogTypeTrade() {
		return logTypeTrade;
	}

	public void setLogTypeTrade(String logTypeTrade) {
		this.logTypeTrade = logTypeTrade;
	}
	
	
	
	
}
