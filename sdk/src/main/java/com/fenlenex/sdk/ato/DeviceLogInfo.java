package com.fenlenex.sdk.ato;

import com.fenlenex.sdk.parse.Goods;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

/**
 * @title: 消费记录推送到三方的缓存对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeviceLogInfo {
    // 小店名
    private String userName;
    // 商家门店名
    private String storeName;
    // 所属总店名
    private String balanceName;
    // 所属合作商设备mac
    private String mac;

    // 1.修正标记
    private String reviseFlag;
    // 未知支付,银联
    private String unknowPay;
    // 2.原始平台流水号
    private String fid;

    // 2.消费时间
    private Date date ;
    // 用户id
    private  String sid;

    // 3.消费金额(忽略6也小数点后两位)
    private String money;
    // 4.操作类型 A:整单退 B部分退款（微信）
    // C:部分商品退款（亚联） D:部分退款（并且退菜部分有腾讯微信支付和亚联会员卡支付）
    private String logType;
    // 可能用于区分多目标 编号
    private  String number;

    // 4.人民币现金
    private  String cash;
    //5.对应商户号
    private String shopManId;
    //6.优惠金额
    private String amountOfDiscount;
    //7.税金
    private String cesse;
    //8.成本
    private String cost;
    //9.富友刷卡信息
    private  String cardPayment;
    //10.银联信息无卡
    private  String otherPay1;
    //11.银联智付
    private  String otherPay2;
    //12.工行[银联云闪付]
    private String otherPay3;
    //13.服务费
    private String serviceCharge;
    //14.关联交易流水号
    private String coFid;
    //15.支付宝支付
    private String aliPay;
    //金额16微信支付
    private String weixinPay;
    // 17 美团支付
    private String specialPay2;
    // 18 点评团购
    private String specialPay3;
    // 19点评券支付
    private String specialPay4;
    // 20零售系统会员充值
    private String specialPay5;
    // 21零售系统会员增加金额
    private String  specialPay6;
    // 22零售系统会员减少金额
    private String  specialPay7;
    // 错误码
    private  String errCode;
    // 错误信息1
    private String errMsg1;
    //错误信息2
    private String errMsg2;
    //错误信息3
    private String errMsg3;
    //错误信息4
    private String errMsg4;
    /**
     * Held as a String like the other payment amounts, so any number format or parsing is up to
     * the code that fills and reads it. Lombok builds the all-args constructor in field
     * declaration order, so adding, removing or moving a field here shifts every later constructor
     * argument. Callers passing values by position would then silently land amounts in the wrong
     * fields.
     */
    private String jkyPay;
    // 申请充值的赠送金额
    private  String jkyGivePay;
    // 充值金额
    private String recharge;
    // 充值赠送金额
    private String giveRecharge;
    // 商品列表
    private  List<Goods> goodsList ;
}
