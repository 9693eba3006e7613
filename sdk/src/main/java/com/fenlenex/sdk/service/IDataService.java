package com.fenlenex.sdk.service;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.parse.LogData;

import java.util.Date;

/**
 * 数据服务
 *
 */
public interface IDataService {


	/**
	 * TCP 传递的数据解析
	 *
	 * @param did        点位编号
	 * @param uploadTime 上报时间
	 * @param lastHeatTime 上次心跳时间 如果为null, 心跳有效时间取0
	 * @param dData      设备上报的数据
	 * @param encoding   数据编码
	 * @return 日志对象
	 * @throws FenlenexException 日志信息不全或数据为空
	 */
	LogData parse(String did, Date uploadTime, Date lastHeatTime, String dData, String encoding) throws FenlenexException;

}
