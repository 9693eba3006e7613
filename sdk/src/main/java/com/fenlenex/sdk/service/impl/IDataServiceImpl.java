/*
 * Turns one device upload into a LogData. It rejects a blank point ID, a null upload time or a
 * blank payload, and widens the time bounds by windows taken from the injected SDKConfig.
 */
package com.fenlenex.sdk.service.impl;

import com.fenlenex.framework.exception.FenlenexException;
import com.fenlenex.sdk.config.SDKConfig;
import com.fenlenex.sdk.parse.LogData;
import com.fenlenex.sdk.service.IDataService;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述： 数据处理服务实现<br>
 */
@Service
public class IDataServiceImpl implements IDataService {

	private static final Logger LOGGER = LoggerFactory.getLogger(IDataServiceImpl.class);
	
	@Autowired
	private SDKConfig sdkConfig;

	
	@Override
	public LogData parse(String did, Date uploadTime, Date lastHeatTime, String dData, String encoding) throws FenlenexException {
		
		// Identity is checked before the payload, so an input missing both gets the
		// incomplete-info message.
		if(uploadTime == null || StringUtils.isBlank(did)){
			throw new FenlenexException("日志信息不全");
		}
		
		if(StringUtils.isBlank(dData)){
			throw new FenlenexException("dData is null.");
		}
		
		long heatValidTime = 0l ;
		if(null == lastHeatTime){
			
			heatValidTime = 0l ;
			
		}else{
			
			// Moves the heartbeat earlier by the configured window: 10,000 ms minus 3,000 gives
			// 7,000. A null heartbeat keeps 0.
			heatValidTime = lastHeatTime.getTime() - sdkConfig.getHeatBefortValidTime();
			
		}
		
		// Moves the upload time later: 10,000 ms plus 2,000 gives 12,000.
		long updateLodeTime = uploadTime.getTime() + sdkConfig.getUpdateAfterValidTime();
		
		
		return new LogData(did, updateLodeTime, heatValidTime, dData, encoding);
	}

}
