package com.fenlenex.sdk.utils;

/**
 *  查询接口使用code
 */
public interface ReturnCode {
            
	/**成功*/
	int SUCCESS = 10000;
	
	/**系统错误*/
	int SYSTEM_ERROR = 10001;
	
	/**参数错误*/
	int PARAM_ERROR = 10002;
	
	/**第三方错误*/
	int THIRD_ERROR = 10003;
	
	/**商户不存在or无此商户or密钥错误*/
	int MERCHANT_ERROR = 10004 ;
	
	/**未授权*/
	int NO_AUTH = 10005 ; 
	
	/**设备不存在*/
	int DEVICE_ERROR = 10006;
	
	/**无数据*/
	int NO_DATA = 10007 ;

}
